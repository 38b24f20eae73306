/*
 * Builds the paged request for the car life service list. It takes the common parameters from
 * StringUtils, adds the method name and the page index and size, turns them into the request with
 * buildRequestParams, and sends it through the inherited apiService.
 */
package com.lanlatro.epark.main.model;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 车生活服务列表
 */
public class CarLifeListModel extends ListModel<ResCarLifeListInfo> {

    @Override
    public Observable<ResCarLifeListInfo> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        // A TreeMap keeps its keys sorted, so the parameters come out in key order whatever order
        // they are put in.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getCarLifeList");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getCarLifeList(StringUtils.buildRequestParams(params));
    }
}
