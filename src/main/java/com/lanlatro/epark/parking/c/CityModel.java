/*
 * Builds the getCityList request from the common parameter map and returns the api service's
 * Observable for the list of open cities.
 */
package com.lanlatro.epark.parking.c;

import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 选择城市：已开通服务的城市列表。
 */
public class CityModel extends BaseModel {

    /**
     * 已开通服务的城市
     */
    public Observable<ResBaseList<SelectCityEntity>> getCityList() {
        TreeMap<String, String> params = StringUtils.createParams();
        // The method entry names the server operation to call.
        params.put("method", "getCityList");
        return apiService.getCityList(StringUtils.buildRequestParams(params));
    }
}
