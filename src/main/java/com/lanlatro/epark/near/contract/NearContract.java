/*
 * Declares the single callback NearDetailPresenter uses to hand a loaded charging station to its
 * screen.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 附近的充电站详情
 */
public interface NearContract {

    interface NearDetailView extends ListFragmentCallback {
        /** 已充电人次、服务标签与收费标准 */
        void showChargeData(ChargeBerthData data);
    }
}
