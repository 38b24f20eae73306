/*
 * Turns a filled ResInvoiceApply into one applyInvoice request: each of its fields is copied into
 * the parameter map through nullToEmpty, then the map is built and sent. The Observable of the
 * plain ResBase reply goes back to the caller.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 开具电子发票
 */
public class InvoiceApplyService extends BaseModel {

    /**
     * 按填写的信息为所选记录开票（payorders 停车记录、monorders 月卡记录，均以逗号分隔）
     */
    public Observable<ResBase> applyInvoice(ResInvoiceApply apply) {
        // apply itself must not be null; only its fields are guarded.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "applyInvoice");
        params.put("cantonid", StringUtils.nullToEmpty(apply.cantonid));
        params.put("cantonname", StringUtils.nullToEmpty(apply.cantonname));
        params.put("content", StringUtils.nullToEmpty(apply.content));
        params.put("title", StringUtils.nullToEmpty(apply.title));
        params.put("email", StringUtils.nullToEmpty(apply.email));
        // monorders and payorders go out exactly as the caller joined them; no splitting, counting
        // or amount check happens here.
        params.put("monorders", StringUtils.nullToEmpty(apply.monorders));
        params.put("payorders", StringUtils.nullToEmpty(apply.payorders));
        params.put("amount", StringUtils.nullToEmpty(apply.amount));
        params.put("companycode", StringUtils.nullToEmpty(apply.companyCode));
        return apiService.applyInvoice(StringUtils.buildRequestParams(params));
    }
}
