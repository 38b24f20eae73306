/*
 * Supplies one page of unpaid orders for a plate the user enters. Unlike the other list models,
 * getList takes its filter from the PtrParamInfo argument and sends that plate with the page index
 * and size.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 代人缴费：按车牌（param.carPlate）查该车已离场未缴清的订单，分页
 */
public class PayForOtherRecordModel extends ListModel<ResBaseList<ResOrderInfo>> {

    @Override
    public Observable<ResBaseList<ResOrderInfo>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getPlateArrears");
        // A null param and a null carPlate both end up as an empty carnumber instead of throwing.
        params.put("carnumber", param == null ? "" : StringUtils.nullToEmpty(param.carPlate));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getPlateArrears(StringUtils.buildRequestParams(params));
    }
}
