/*
 * Supplies one page of payments the user made for others: getList sends only the method name and
 * the page index and size it receives and returns the service Observable; PtrParamInfo is not
 * read, so no filter reaches the server.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 代缴记录：当前用户替他人缴纳的停车费（新的在前），分页
 */
public class PayOtherHistoryModel extends ListModel<ResBaseList<StopRecodeInfoNew>> {

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getPayOtherHistory");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getPayOtherHistory(StringUtils.buildRequestParams(params));
    }
}
