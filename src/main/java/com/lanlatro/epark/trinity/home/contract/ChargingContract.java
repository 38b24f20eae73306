/*
 * Declares the charging page's view: list-page callbacks, showing the current charging order (or
 * that there is none), and showing the result of ending a charge.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 充电中页面与 presenter 之间的约定
 */
public interface ChargingContract {

    interface ChargingView extends ListFragmentCallback {

        /**
         * 当前充电订单
         *
         * @param isSucceed false 表示没有进行中的订单
         */
        void showOrder(ChargingOrderInfo info, boolean isSucceed);

        /**
         * 结束充电的结果
         */
        void showResult(String msg, boolean isSucceed);
    }
}
