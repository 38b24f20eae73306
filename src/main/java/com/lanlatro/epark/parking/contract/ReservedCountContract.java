/*
 * Declares the single callback a countdown screen must implement to receive one reservation;
 * unlike the booking contract, it has no default body.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 预约计时：显示一条预约的剩余时间，可结束预约
 */
public interface ReservedCountContract {

    interface ReservedCountView extends ListFragmentCallback {

        /**
         * 预约详情：data 的第一条为该预约，hint 为提示文字
         */
        void showReservedDetail(ResReservedDetailInfo info);
    }
}
