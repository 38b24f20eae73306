/*
 * Sends the single getUserInfo request for the current user, made from the common StringUtils
 * parameters plus the method name. It returns an Observable that the caller must subscribe to.
 */
package com.lanlatro.epark.main.model;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 个人中心的请求：当前用户的信息
 */
public class UserInfoModel extends BaseModel {

    /**
     * 当前用户的余额、昵称、手机号与优惠券/积分/折扣数量
     */
    public Observable<UserModel> getUserInfo() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getUserInfo");
        return apiService.getUserInfo(StringUtils.buildRequestParams(params));
    }
}
