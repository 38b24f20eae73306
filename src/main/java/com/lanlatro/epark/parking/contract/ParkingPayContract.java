package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.mine.entity.ResCouponList;

/**
 * 停车支付相关的回调约定
 */
public interface ParkingPayContract {

    /**
     * 优惠券列表查询回调
     */
    interface CouponListCallback {

        /**
         * @param success 查询成功（或未带查询条件）时为 true
         * @param list    优惠券列表，可能为 null
         */
        void onCouponsLoaded(boolean success, ResCouponList list);
    }
}
