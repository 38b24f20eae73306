/*
 * Wraps the inherited getUserProtocol request for the about page, passing the protocol type
 * through unchanged and returning its Observable unsubscribed.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.publics.base.BaseModel;

import rx.Observable;

/**
 * 关于我们页的请求：使用指南、公司介绍、公众号等说明页（data.paraname 为标题，data.paravalue 为地址）
 */
public class AboutModel extends BaseModel {

    /**
     * 取一类说明页
     *
     * @param protocolType 如 operationguide、aboutcompany、aboutwechat
     */
    public Observable<UserProtocolEntity> fetchProtocol(String protocolType) {
        return getUserProtocol(protocolType);
    }
}
