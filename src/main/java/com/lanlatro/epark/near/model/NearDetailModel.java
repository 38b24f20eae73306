/*
 * Requests one charging station's details by station id, using the same sorted parameter-map
 * pattern as the other models.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电站详情
 */
public class NearDetailModel extends BaseModel {

    /**
     * stationId travels under the key stationid next to the method getChargeStationInfo;
     * NearDetailPresenter subscribes to the returned Observable.
     */
    public Observable<ChargeBerthData> getChargeStationInfo(String stationId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getChargeStationInfo");
        params.put("stationid", StringUtils.nullToEmpty(stationId));
        return apiService.getChargeStationInfo(StringUtils.buildRequestParams(params));
    }
}
