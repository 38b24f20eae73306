/*
 * Contract for the city selection screen: the view extends ListFragmentCallback and receives the
 * list of cities where service is open.
 */
package com.lanlatro.epark.parking.b;

import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 选择城市：页面与 presenter 之间的约定
 */
public interface CitySelectContract {

    interface CitySelectView extends ListFragmentCallback {

        /**
         * 已开通城市列表
         */
        void showCities(List<SelectCityEntity> cities);
    }
}
