/*
 * Request builder for SMS codes and sign-up. sendSmsCode and verifySmsCode take a code type,
 * CODE_REGISTER or CODE_FORGET, sent as codetype, so the same two endpoints serve both
 * registration and password recovery. register sends the phone, the encrypted password and the
 * received code. Each method fills a fresh parameter map with the method name and its fields,
 * turning null arguments into empty strings. It returns the apiService Observable as is for the
 * presenter to subscribe to.
 */
package com.lanlatro.epark.login.model;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 短信验证码与注册的请求
 */
public class RegisterModel extends BaseModel {

    /** 验证码用途：注册 */
    public static final String CODE_REGISTER = "register";
    /** 验证码用途：忘记密码 */
    public static final String CODE_FORGET = "forget";

    /**
     * 给 phone 发验证码
     *
     * @param codeType CODE_REGISTER 或 CODE_FORGET
     */
    public Observable<ResBase> sendSmsCode(String phone, String codeType) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "sendSmsCode");
        params.put("phone", StringUtils.nullToEmpty(phone));
        // ForgetPwdPresenter passes CODE_FORGET both here and to verifySmsCode, so sending and
        // checking one code use the same type.
        params.put("codetype", StringUtils.nullToEmpty(codeType));
        return apiService.sendSmsCode(StringUtils.buildRequestParams(params));
    }

    /**
     * 核对 phone 收到的验证码
     */
    public Observable<ResBase> verifySmsCode(String phone, String code, String codeType) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "verifySmsCode");
        params.put("phone", StringUtils.nullToEmpty(phone));
        params.put("code", StringUtils.nullToEmpty(code));
        params.put("codetype", StringUtils.nullToEmpty(codeType));
        return apiService.verifySmsCode(StringUtils.buildRequestParams(params));
    }

    /**
     * 注册；成功即登录
     *
     * @param password MoneyUtils.encryptPassword 之后的密码
     */
    public Observable<ResLoginInfo> register(String phone, String password, String code) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "register");
        params.put("phone", StringUtils.nullToEmpty(phone));
        params.put("password", StringUtils.nullToEmpty(password));
        // The code goes straight into the register request; the registration flow makes no
        // separate verifySmsCode call.
        params.put("code", StringUtils.nullToEmpty(code));
        return apiService.register(StringUtils.buildRequestParams(params));
    }
}
