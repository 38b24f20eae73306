package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 自主缴费：订单详情页面与 presenter 之间的约定
 */
public interface AutonomyPayContract {

    interface IView extends ListFragmentCallback {

        /**
         * 订单详情加载成功
         */
        void showOrderDetail(ScanDetailEntity entity);

        /**
         * 订单详情加载失败
         *
         * @param entity  服务器返回的实体，无可用返回时为 null
         * @param refresh true 表示网络错误
         */
        void showLoadError(ScanDetailEntity entity, boolean refresh);

        /**
         * 订单不支持优惠券或无需支付，优惠券不可用
         */
        void onCouponsEmpty();
    }
}
