/*
 * Supplies one page of news for the current city. getList reads the static BasisActivity.cityName
 * at call time, so a city change takes effect from the next page requested, and sends it with the
 * given page index and size; the PtrParamInfo argument is ignored.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车资讯：当前城市的资讯（新的在前），分页
 */
public class NewsModel extends ListModel<ResBaseList<ParkConsuInfo>> {

    @Override
    public Observable<ResBaseList<ParkConsuInfo>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getNewsList");
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getNewsList(StringUtils.buildRequestParams(params));
    }
}
