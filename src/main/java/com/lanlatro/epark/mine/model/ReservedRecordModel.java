/*
 * Supplies the list screen with pages of the user's reservations via getReservedRecords, typed as
 * ResReservedDetailInfo from the parking package.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 当前用户的预约记录（新的在前），分页
 */
public class ReservedRecordModel extends ListModel<ResReservedDetailInfo> {

    @Override
    public Observable<ResReservedDetailInfo> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getReservedRecords");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getReservedRecords(StringUtils.buildRequestParams(params));
    }
}
