/*
 * Submits one feedback text through the addFeedback method, using the same
 * parameter-map-then-build flow as the other models here.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 意见反馈
 */
public class ComplaintModel extends BaseModel {

    /**
     * 提交一条反馈
     *
     * @param content 反馈内容
     */
    public Observable<ResBase> submitComplaint(String content) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "addFeedback");
        // Content passes through nullToEmpty before it goes into the parameter map, and it is sent
        // as written, with no length check.
        params.put("content", StringUtils.nullToEmpty(content));
        return apiService.addFeedback(StringUtils.buildRequestParams(params));
    }
}
