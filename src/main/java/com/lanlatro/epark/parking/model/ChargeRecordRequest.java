/*
 * Supplies one page of charge records to the shared list machinery: getList puts the method name
 * with the page index and size it is given into a sorted parameter map and returns the service
 * Observable, and it never reads the PtrParamInfo argument.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电记录：当前用户已结束的充电（新的在前），分页
 */
public class ChargeRecordRequest extends ListModel<ResBaseList<ChargeRecodeInfoNew>> {

    @Override
    public Observable<ResBaseList<ChargeRecodeInfoNew>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getChargeRecords");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getChargeRecords(StringUtils.buildRequestParams(params));
    }
}
