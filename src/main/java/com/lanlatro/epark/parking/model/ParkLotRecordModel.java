/*
 * Supplies one page of parking-lot records: getList calls the shared getParkRecords method with
 * type "2", which is all that separates it from RoadRecordModel and its type "1"; page index and
 * size pass through, and PtrParamInfo is unused.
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
 * 停车记录：当前用户已完成的停车场停车（新的在前），分页
 */
public class ParkLotRecordModel extends ListModel<ResBaseList<StopRecodeInfoNew>> {

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getParkRecords");
        params.put("type", "2");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getParkRecords(StringUtils.buildRequestParams(params));
    }
}
