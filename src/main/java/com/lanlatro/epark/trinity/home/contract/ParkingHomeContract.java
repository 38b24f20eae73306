/*
 * Declares the view of the ongoing-parking page: list-page callbacks plus one call with the
 * refreshed orders and whether any are still ongoing.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 停车中页面（进行中的路内停车订单）与 presenter 之间的约定
 */
public interface ParkingHomeContract {

    interface ParkingPagerCallback extends ListFragmentCallback {

        /**
         * 订单已刷新
         *
         * @param updateState true 表示有进行中的订单（orders 不为空）；false 表示订单已全部结束
         */
        void onOrdersLoaded(List<ParkingOrderInfo> orders, boolean updateState);
    }
}
