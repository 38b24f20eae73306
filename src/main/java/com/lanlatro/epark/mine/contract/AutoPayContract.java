/*
 * The view gets the server's one-tap payment switch state after each query or change, plus the
 * shared list-screen callbacks.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 一键支付（离场自动从钱包扣费）开关
 */
public interface AutoPayContract {

    interface AutoPayView extends ListFragmentCallback {
        /**
         * 服务端返回的开关状态（查询或修改之后）
         */
        void onAutoPayResult(ResAutoPay autoPay);
    }
}
