/*
 * Pages through the user's issued-invoice records via getInvoiceRecords. Each page comes back as
 * ResEleInvoiceRecordEntity month groups, whose records hold the invoices.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 开票记录（按月分组）
 */
public class InvoiceRecordModel extends ListModel<ResBaseList<ResEleInvoiceRecordEntity>> {

    @Override
    public Observable<ResBaseList<ResEleInvoiceRecordEntity>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getInvoiceRecords");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getInvoiceRecords(StringUtils.buildRequestParams(params));
    }
}
