/*
 * Declares the view callbacks for booking a berth; both take the same reservation record type and
 * have empty default bodies, so a screen overrides only the one whose result it shows.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 车位预约：选泊位、提交预约、查看进行中的预约
 */
public interface ReservedApplyContract {

    interface ReservedApplyView extends ListFragmentCallback {

        /**
         * 用户进行中的预约（data 为各条预约，可为空）；不显示它们的界面不必实现
         */
        default void showReservedList(ResReservedDetailInfo detailInfo) {
        }

        /**
         * 预约成功后的预约详情；不需要它的界面不必实现
         */
        default void showReservedDetail(ResReservedDetailInfo info) {
        }
    }
}
