/*
 * Builds the form parameters for the account-password requests and passes them to apiService,
 * returning the Observable for a presenter to subscribe to. Each method starts from
 * StringUtils.createParams and sets the method name and its fields, turning nulls into empty
 * strings. It then passes the result of buildRequestParams to the matching endpoint. Password
 * fields must already be encrypted by the caller.
 */
package com.lanlatro.epark.login.model;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 登录与密码的请求。密码参数都是 MoneyUtils.encryptPassword 之后的值。
 */
public class LoginModel extends BaseModel {

    /**
     * 手机号、密码登录
     */
    public Observable<ResLoginInfo> login(String phone, String password) {
        // A TreeMap iterates its keys in sorted order, whatever order the puts below use.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "login");
        params.put("phone", StringUtils.nullToEmpty(phone));
        params.put("password", StringUtils.nullToEmpty(password));
        return apiService.login(StringUtils.buildRequestParams(params));
    }

    /**
     * 忘记密码：验证码核对通过后设新密码
     */
    public Observable<ResBase> resetPassword(String phone, String password) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "resetPassword");
        params.put("phone", StringUtils.nullToEmpty(phone));
        params.put("password", StringUtils.nullToEmpty(password));
        return apiService.resetPassword(StringUtils.buildRequestParams(params));
    }

    /**
     * 修改登录密码（需登录）
     */
    public Observable<ResBase> modifyPassword(String phone, String oldPassword, String newPassword) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "modifyPassword");
        params.put("phone", StringUtils.nullToEmpty(phone));
        // Old and new passwords go under separate keys, oldpassword and newpassword, unlike the
        // single password key used by login and reset.
        params.put("oldpassword", StringUtils.nullToEmpty(oldPassword));
        params.put("newpassword", StringUtils.nullToEmpty(newPassword));
        return apiService.modifyPassword(StringUtils.buildRequestParams(params));
    }
}
