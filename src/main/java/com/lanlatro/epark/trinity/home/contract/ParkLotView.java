/*
 * Declares the view of the car park page. The presenter feeds it the owner's car park orders, a
 * balance tip and pages of nearby or searched car parks. It also reports load-more state, the end
 * of a search, a lock switched on one order row and the result of the one-tap payment switch.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 停车场停车页面的视图约定
 */
public interface ParkLotView {

    /**
     * pos in updateOrderLock is the row of the order in the list given to showParkingLots, so the
     * view can update that row alone.
     */
    interface ParkLotListener extends ListFragmentCallback {

        /**
         * 车主在停车场的停车订单
         *
         * @param show 有订单且需要展示
         */
        void showParkingLots(List<ParkingLotOrderInfo> parkingLots, boolean show);

        /**
         * 余额不足提示
         *
         * @param showInList true 表示无需在页面单独提示
         */
        void updateBalanceTip(boolean showInList);

        /**
         * 附近停车场（或搜索结果）列表已更新
         *
         * @param isHead 是否为第一页
         */
        void showNearResults(List<NearInfo> nearInfos, boolean isHead);

        /**
         * 列表能否加载更多
         *
         * @param isNear true 为附近列表，false 为搜索结果
         */
        void onLoadMoreState(boolean canEnableLoadMore, boolean isNear);

        /**
         * 搜索（或加载更多）结束
         */
        void onSearchComplete(boolean enableLoadMore);

        /**
         * 订单车锁状态已切换
         */
        void updateOrderLock(int pos, String carlock);

        /**
         * 一键支付开关结果
         */
        void onAutoPayResult(ResAutoPay data);
    }
}
