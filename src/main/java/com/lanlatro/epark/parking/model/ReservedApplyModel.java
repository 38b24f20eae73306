/*
 * Wraps the berth-reservation requests. Every method builds a sorted parameter map with its method
 * name and passes each string argument through nullToEmpty before putting it. Requests made before
 * a reservation exists are keyed by berth code, and requests about an existing reservation send
 * its id under the bookrecordid key.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 车位预约的请求：进行中的预约、预约前信息、提交、详情、结束预约
 */
public class ReservedApplyModel extends BaseModel {

    /**
     * 当前用户进行中的预约
     */
    public Observable<ResReservedDetailInfo> getReservingList() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getReservingList");
        return apiService.getReservingList(StringUtils.buildRequestParams(params));
    }

    /**
     * 预约一个泊位前的信息（泊位位置、说明、用户的车牌）
     */
    public Observable<ResReservedApplyInfo> getApplyInfo(String berthCode) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getReservedApplyInfo");
        params.put("berthcode", StringUtils.nullToEmpty(berthCode));
        return apiService.getReservedApplyInfo(StringUtils.buildRequestParams(params));
    }

    /**
     * 提交预约
     *
     * @param carType 1-小车，2-大车
     */
    public Observable<ResReservedDetailInfo> applyReserved(String carNumber, String berthCode, String carType) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "applyReserved");
        params.put("carnumber", StringUtils.nullToEmpty(carNumber));
        params.put("berthcode", StringUtils.nullToEmpty(berthCode));
        // carType goes out as the given string; per the doc 1 means a small car and 2 a large one,
        // and nothing here checks the value.
        params.put("cartype", StringUtils.nullToEmpty(carType));
        return apiService.applyReserved(StringUtils.buildRequestParams(params));
    }

    /**
     * 一条预约的详情
     */
    public Observable<ResReservedDetailInfo> getReservedDetail(String reservedId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getReservedDetail");
        // The id is sent as bookrecordid, the same key cancelReserved uses, so one id value serves
        // both the detail lookup and cancellation.
        params.put("bookrecordid", StringUtils.nullToEmpty(reservedId));
        return apiService.getReservedDetail(StringUtils.buildRequestParams(params));
    }

    /**
     * 结束（取消）一条进行中的预约
     */
    public Observable<ResBase> cancelReserved(String reservedId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "cancelReserved");
        // Only a ResBase comes back, so a caller that needs the reservation's new state must fetch
        // it again, for example with getReservedDetail.
        params.put("bookrecordid", StringUtils.nullToEmpty(reservedId));
        return apiService.cancelReserved(StringUtils.buildRequestParams(params));
    }
}
