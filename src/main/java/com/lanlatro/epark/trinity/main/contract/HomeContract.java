/*
 * Declares the callbacks HomePresenter drives on the home screen: base info and its extra part,
 * promotion popups, list sections with their item configuration, the refresh indicator and the
 * bound-plate limit.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

import java.util.List;

public interface HomeContract {

    interface HomeView extends ListFragmentCallback {

        void showBaseInfo(BaseInfoModel model);
        void showPromotion(ResPromotionEntity entity);
        void showListItems(List<?> data, ItemConfigure configure);
        void showRefreshing(boolean refreshing);
        /**
         * Receives the over-limit flag together with the maximum and current number of bound
         * plates.
         */
        void updateBindLimit(boolean isOverBindPlates,int max,int count);
        void showBaseInfoExtra(BaseInfoModel model);
    }
}
