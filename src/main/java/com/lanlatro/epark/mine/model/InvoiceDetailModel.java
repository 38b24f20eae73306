/*
 * Loads a single invoice's detail by id through getInvoiceDetail. The result is a
 * ResInvoiceDetailEntity, whose isMonthUser and Data.isInvoiced the caller can read.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 发票详情
 */
public class InvoiceDetailModel extends BaseModel {

    public Observable<ResInvoiceDetailEntity> getInvoiceDetail(String invoiceId) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getInvoiceDetail");
        // A null invoiceId is sent as an empty id and is not rejected here.
        params.put("invoiceid", StringUtils.nullToEmpty(invoiceId));
        return apiService.getInvoiceDetail(StringUtils.buildRequestParams(params));
    }
}
