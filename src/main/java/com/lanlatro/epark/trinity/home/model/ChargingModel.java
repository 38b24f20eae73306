/*
 * Builds the charging requests and returns them as Rx observables: check a pile, start charging,
 * fetch the ongoing order and end a charge. Each method fills a parameter map from
 * StringUtils.createParams with a "method" name and its own fields. It passes the map through
 * StringUtils.buildRequestParams to the matching apiService call. Nothing runs until the caller
 * subscribes.
 */
package com.lanlatro.epark.trinity.home.model;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电：校验充电桩、开始充电、查询进行中的充电订单、结束充电。
 */
public class ChargingModel extends BaseModel {

    /**
     * 校验充电桩编号（存在且空闲），返回该充电桩的信息
     */
    public Observable<ResChargePileInfo> checkChargePile(String pileNo) {
        // The map is a TreeMap, so its keys stay sorted whatever order they are put in.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "checkChargePile");
        params.put("pileno", pileNo);
        // Returns the observable untouched; errors and thread switching are left to the caller's
        // compose and subscribe.
        return apiService.checkChargePile(StringUtils.buildRequestParams(params));
    }

    /**
     * 在充电桩开始充电
     */
    public Observable<ChargingOrderInfo> startCharge(String pileNo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "startCharge");
        params.put("pileno", pileNo);
        return apiService.startCharge(StringUtils.buildRequestParams(params));
    }

    /**
     * 当前用户进行中的充电订单
     */
    public Observable<ChargingOrderInfo> getChargingOrder() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getChargingOrder");
        // Only the method name is added, so the server tells the user apart by whatever
        // createParams puts in the map.
        return apiService.getChargingOrder(StringUtils.buildRequestParams(params));
    }

    /**
     * 结束充电
     */
    public Observable<ResBase> endCharge(String orderId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "endCharge");
        params.put("orderid", orderId);
        return apiService.endCharge(StringUtils.buildRequestParams(params));
    }
}
