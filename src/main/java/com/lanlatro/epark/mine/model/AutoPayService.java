/*
 * Builds the two one-tap payment requests: each names its server method in the shared parameter
 * map and hands the built parameters to the matching apiService call.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 一键支付开关的查询与修改
 */
public class AutoPayService extends BaseModel {

    public Observable<ResAutoPay> getAutoPay() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getAutoPay");
        return apiService.getAutoPay(StringUtils.buildRequestParams(params));
    }

    /**
     * @param autoState 1 开通，2 关闭
     */
    public Observable<ResAutoPay> setAutoPay(int autoState) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "setAutoPay");
        // autoState goes out as its decimal string, so 2 becomes "2"; no range check happens here.
        params.put("isautopay", String.valueOf(autoState));
        return apiService.setAutoPay(StringUtils.buildRequestParams(params));
    }
}
