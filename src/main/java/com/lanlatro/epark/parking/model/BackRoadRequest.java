/*
 * Supplies pages of arrears orders to the shared list model. getList overrides ListModel's hook,
 * receives the page index and size as strings, and adds the record type fixed at construction.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 欠费补缴：当前用户已离场未缴清的订单（新的在前）及全部欠费的笔数与合计，分页
 */
public class BackRoadRequest extends ListModel<ResBackRecord> {

    /** 欠费类型："1" 路内 */
    private final String recordType;

    public BackRoadRequest(String recordType) {
        this.recordType = recordType;
    }

    @Override
    public Observable<ResBackRecord> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getArrearsList");
        // A null type is sent as an empty string.
        params.put("recordtype", StringUtils.nullToEmpty(recordType));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getArrearsList(StringUtils.buildRequestParams(params));
    }
}
