/*
 * Supplies one page of self-paid parking fees to the shared list machinery: getList sends the
 * method name with the page index and size it receives and returns the service Observable
 * unchanged, and it never reads the PtrParamInfo argument.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 缴费记录：当前用户在 App 自助缴纳的停车费（新的在前），分页
 */
public class ContributionRequest extends ListModel<ResBaseList<ResContributeRecord>> {

    @Override
    public Observable<ResBaseList<ResContributeRecord>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getContributionRecords");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getContributionRecords(StringUtils.buildRequestParams(params));
    }
}
