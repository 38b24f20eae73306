/*
 * Requests one parking lot's details by id for ParkBerthDetailPresenter.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场详情
 */
public class ParkBerthDetailModel extends BaseModel {

    /**
     * @param parkId 停车场 id（NearInfo.id）
     */
    public Observable<ParkInfoModel> getParkInfo(String parkId) {
        // parkId is sent under the key parkid with the method getParkInfo, and the Observable is
        // returned for the presenter to subscribe to and register with rxManager.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getParkInfo");
        params.put("parkid", StringUtils.nullToEmpty(parkId));
        return apiService.getParkInfo(StringUtils.buildRequestParams(params));
    }
}
