/*
 * Requests the current user's discount list; apart from the method name no parameter is added, so
 * the request carries only what createParams and buildRequestParams provide.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的折扣
 */
public class DiscountModel extends BaseModel {

    /**
     * 当前用户可享受的折扣活动
     */
    public Observable<ResDiscount> getDiscounts() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getDiscountList");
        return apiService.getDiscountList(StringUtils.buildRequestParams(params));
    }
}
