/*
 * Pages through the regions that have invoiceable records via getInvoiceCantons. Unlike the
 * invoice-order models, it never reads param and sends only the page index and size.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 有可开票记录的区域（cantonid、cantonname、笔数与金额）
 */
public class InvoiceListModel extends ListModel<ResBaseList<ResElectronicInvoiceEntity>> {

    @Override
    public Observable<ResBaseList<ResElectronicInvoiceEntity>> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getInvoiceCantons");
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getInvoiceCantons(StringUtils.buildRequestParams(params));
    }
}
