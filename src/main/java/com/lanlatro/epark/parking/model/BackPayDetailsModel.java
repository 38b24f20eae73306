/*
 * Builds the getArrearsDetail request parameters with the shared helpers and hands them to the API
 * service.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResBackDetailInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 欠费补缴：查询一笔欠费账单
 */
public class BackPayDetailsModel extends BaseModel {

    /**
     * @param orderId 欠费订单号；为空时查当前用户最早的一笔欠费
     */
    public Observable<ResBackDetailInfo> getArrearsDetail(String orderId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getArrearsDetail");
        // orderId is put as given, unlike BackRoadRequest, which runs its value through
        // nullToEmpty.
        params.put("orderid", orderId);
        return apiService.getArrearsDetail(StringUtils.buildRequestParams(params));
    }
}
