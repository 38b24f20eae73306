/*
 * Callbacks through which the month card application screen receives the user's bound cars and,
 * for a car, the districts, sites and card products, in addition to the shared list-screen
 * callbacks.
 */
package com.lanlatro.epark.trinity.mine.contract;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;

import java.util.List;

/**
 * 办理月卡（选择车牌、行政区、站点）的视图约定
 */
public interface MonthCardContract {

    interface MonthCardCallback extends ListFragmentCallback {

        /**
         * 已绑定的车牌
         */
        void onCarsLoaded(List<BindCarInfo> list);

        /**
         * 车牌可办理月卡的行政区、站点及月卡产品
         */
        void onSectionsLoaded(ReCardSectionModel dataModel);
    }
}
