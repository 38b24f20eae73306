package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 登录、注册的结果：会话 t/u 在 ResBase 中，另有会员 id、昵称和登录手机号。
 */
public class ResLoginInfo extends ResBase {
    /** 会员 id */
    private String mebid;
    /** 昵称，可为空 */
    private String nickname;
    /** 登录手机号 */
    private String phonenum;

    public String getMebId() {
        return mebid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserPhoneNum() {
        return phonenum;
    }
}
