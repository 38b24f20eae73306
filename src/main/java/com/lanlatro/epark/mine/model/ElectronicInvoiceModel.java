/*
 * Fetches one page of invoiceable parking-lot records through getInvoiceOrders. It shares that
 * server method with ElectronicInvoiceModel2 and differs from it only in parktype.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场开票：可开票的记录（按月分组），param.cantonid 为空时不限区域
 */
public class ElectronicInvoiceModel extends ListModel<ResElectronicInvoiceList> {

    @Override
    public Observable<ResElectronicInvoiceList> getList(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getInvoiceOrders");
        // parktype "2" selects the parking-lot records; ElectronicInvoiceModel2 sends "1" for
        // roadside ones.
        params.put("parktype", "2");
        // A null param and a null cantonid both send an empty cantonid.
        params.put("cantonid", param == null ? "" : StringUtils.nullToEmpty(param.cantonid));
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getInvoiceOrders(StringUtils.buildRequestParams(params));
    }
}
