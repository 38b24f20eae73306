/*
 * Two view contracts for car-life merchants: one for a service's store list and one for a single
 * merchant's detail. Both reuse ResCarLifeDetailtInfo and report failures as a message through
 * onLoadFailed.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 车生活商家：一项服务的商家列表、一个商家的详情
 */
public interface CarLifeDetailContract {

    interface DetailView extends ListFragmentCallback {

        /**
         * 商家详情（含图片 photolist）
         */
        void showDetail(ResCarLifeDetailtInfo info);

        void onLoadFailed(String msg);
    }

    interface StoreListView extends ListFragmentCallback {

        /**
         * 该服务的商家（info.data，可为空列表）
         */
        void showStores(ResCarLifeDetailtInfo info);

        void onLoadFailed(String msg);
    }
}
