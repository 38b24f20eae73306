/*
 * Sends a new nickname through updateNickname and returns the server's plain ResBase reply for the
 * caller to check.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 修改昵称
 */
public class NicknameService extends BaseModel {

    public Observable<ResBase> changeNickname(String nickname) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "updateNickname");
        // No length or character check is done here; a null nickname passes through nullToEmpty.
        params.put("nickname", StringUtils.nullToEmpty(nickname));
        return apiService.updateNickname(StringUtils.buildRequestParams(params));
    }
}
