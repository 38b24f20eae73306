/*
 * View contract for paying a parking order. It reports the latest account balance in yuan after a
 * payment or a query.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 停车订单支付（余额、第三方支付）的视图约定
 */
public interface FastParkOrderView {

    interface FastParkOrderListener extends ListFragmentCallback {

        /**
         * 支付或查询后得到的最新账户余额（元）
         */
        void onBalanceChanged(Double balance);
    }
}
