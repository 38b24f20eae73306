/*
 * Builds one getReservedStopList request per page, combining the city held in
 * BasisActivity.cityName with the keyword from the overridable getKeyword hook. Subclasses change
 * only that hook.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 当前城市可预约的车位：按路段分页，每个路段带其泊位
 */
public class ReservedStopListModel extends ListModel<ResReservedStopInfo> {

    @Override
    public Observable<ResReservedStopInfo> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getReservedStopList");
        // The city is read at call time, so a city change before the next page request changes the
        // results; null becomes empty.
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        // The keyword is also read anew for each page, so a value that changes between calls can
        // mix results of two searches.
        params.put("keyword", StringUtils.nullToEmpty(getKeyword()));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getReservedStopList(StringUtils.buildRequestParams(params));
    }

    /**
     * 筛选路段名、地址或泊位号的关键字；为空时列出全部
     */
    protected String getKeyword() {
        return "";
    }
}
