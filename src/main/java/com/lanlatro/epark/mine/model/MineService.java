/*
 * Base of the profile requests. It adds unbind, which sends ukey as given, and a subclass such as
 * UnbindService can override unbind to send a different request.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * “我的”相关请求；停车订单查询来自 BaseModel.queryParkingOrders。
 */
public class MineService extends BaseModel {

    /**
     * 解除绑定
     *
     * @param ukey 要解除的绑定标识
     */
    public Observable<ResBase> unbind(String ukey) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "unbind");
        // ukey goes out exactly as passed, with no empty-string substitution.
        params.put("ukey", ukey);
        return apiService.unbind(StringUtils.buildRequestParams(params));
    }
}
