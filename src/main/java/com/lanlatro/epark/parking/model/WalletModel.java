/*
 * Reads the wallet balance by requesting the whole user info record; callers take balance from the
 * returned UserModel, and RechargeModel extends this class to inherit the call.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的钱包：查询余额
 */
public class WalletModel extends BaseModel {

    /**
     * 当前用户信息，其中 balance 为钱包余额
     */
    public Observable<UserModel> getBalance() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getUserInfo");
        return apiService.getUserInfo(StringUtils.buildRequestParams(params));
    }
}
