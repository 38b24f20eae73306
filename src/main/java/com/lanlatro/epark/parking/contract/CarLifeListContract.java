/*
 * Contract for the car-life service list. showList receives a non-empty list with an optional hint
 * for services that are not open, and showNoData covers both empty results and failures.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 车生活服务列表
 */
public interface CarLifeListContract {

    interface ListView extends ListFragmentCallback {

        /**
         * 各项服务（info.data 不为空），info.hint 为服务未开通时的提示
         */
        void showList(ResCarLifeListInfo info);

        /**
         * 没有服务或请求失败
         */
        void showNoData(String msg);
    }
}
