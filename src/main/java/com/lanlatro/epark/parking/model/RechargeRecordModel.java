/*
 * Supplies one page of wallet history: getList sends the method name with the page index and size
 * and returns a ResRechargeRecord itself rather than a ResBaseList, so totals can come back beside
 * the rows; PtrParamInfo is not used.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 钱包明细：充值与消费（新的在前）及其合计，分页
 */
public class RechargeRecordModel extends ListModel<ResRechargeRecord> {

    @Override
    public Observable<ResRechargeRecord> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getWalletHistory");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getWalletHistory(StringUtils.buildRequestParams(params));
    }
}
