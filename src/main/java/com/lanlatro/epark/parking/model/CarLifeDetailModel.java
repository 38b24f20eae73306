/*
 * Builds the car-life merchant requests. Each method fills a sorted parameter map with a method
 * name and its own fields, then adds the last stored location through putLocation. It hands the
 * encoded map to apiService and returns that Observable without subscribing.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 车生活商家的请求；都带上最近一次定位的位置，服务端据此给出距离
 */
public class CarLifeDetailModel extends BaseModel {

    /** 商家图片的地址前缀，后接图片名（图片由服务端按名字给出） */
    public static final String PHOTO_URL_PREFIX = "api?method=getCarLifePhoto&photoname=";

    /**
     * 一项服务（ResCarLifeListInfo.paravalue）在当前城市的商家，近的在前
     */
    public Observable<ResCarLifeDetailtInfo> getStoreList(int type) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getCarLifeStoreList");
        params.put("type", String.valueOf(type));
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        // The store list always asks for page 1 with up to 100 entries and has no paging, so
        // merchants past the first 100 are never requested.
        params.put("pageindex", "1");
        params.put("pagesize", "100");
        putLocation(params);
        return apiService.getCarLifeStoreList(StringUtils.buildRequestParams(params));
    }

    /**
     * 一个商家的详情
     */
    public Observable<ResCarLifeDetailtInfo> getDetail(String id) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getCarLifeDetail");
        params.put("id", StringUtils.nullToEmpty(id));
        putLocation(params);
        return apiService.getCarLifeDetail(StringUtils.buildRequestParams(params));
    }

    private static void putLocation(TreeMap<String, String> params) {
        // Index 0 of the stored last location is sent as latitude and index 1 as longitude, each
        // passed through nullToEmpty before being put.
        String[] location = AppPreferences.getDefaultInstance().getLastLocation();
        params.put("latitude", StringUtils.nullToEmpty(location[0]));
        params.put("longitude", StringUtils.nullToEmpty(location[1]));
    }
}
