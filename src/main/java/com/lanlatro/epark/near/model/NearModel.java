/*
 * Supplies pages of the nearby list to the shared list machinery through getList, plus a separate
 * road list query. Both put a method name and the location into a sorted parameter map and pass
 * buildRequestParams's output to apiService.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.mode.ResRoadList;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 附近：按位置由近到远的停车场、路段与充电站（分页），以及附近的路段列表。
 */
public class NearModel extends ListModel<ResBaseList<NearInfo>> {

    /**
     * 附近一页；param 给出位置（latitude/longitude，空则不按距离排序）与半径 radius（空为不限）
     */
    @Override
    public Observable<ResBaseList<NearInfo>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getNearParkList");
        // keyword is always sent empty, so this query filters by position only.
        params.put("keyword", "");
        // A null param still sends latitude, longitude and radius, each as an empty string.
        params.put("latitude", param == null ? "" : StringUtils.nullToEmpty(param.latitude));
        params.put("longitude", param == null ? "" : StringUtils.nullToEmpty(param.longitude));
        params.put("radius", param == null ? "" : StringUtils.nullToEmpty(param.radius));
        // pageIndex and pageSize are put as given, unlike the other values, which pass through
        // nullToEmpty.
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getNearParkList(StringUtils.buildRequestParams(params));
    }

    /**
     * 位置附近的路段及空余泊位，由近到远
     */
    public Observable<ResRoadList> getRoadList(String latitude, String longitude) {
        // Sends only the method and the two coordinates; no paging parameters are added.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getRoadList");
        params.put("latitude", StringUtils.nullToEmpty(latitude));
        params.put("longitude", StringUtils.nullToEmpty(longitude));
        return apiService.getRoadList(StringUtils.buildRequestParams(params));
    }
}
