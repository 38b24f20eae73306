/*
 * Builds the two road section requests. Each fills a map from createParams with a method name and
 * its arguments, passes buildRequestParams's result to the matching apiService call and returns
 * that Observable for BerthPresenter to subscribe to.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 路段详情：收费方案与泊位状态
 */
public class BerthModel extends BaseModel {

    /**
     * @param sectionId 路段 id
     * @param secId     路段所属片区 id
     */
    public Observable<RoadDataModel> getRoadInfo(String sectionId, String longitude, String latitude, String secId) {
        // TreeMap keeps keys sorted, so parameters are iterated by key name whatever order they
        // were put in.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getRoadInfo");
        params.put("sectionid", StringUtils.nullToEmpty(sectionId));
        params.put("longitude", StringUtils.nullToEmpty(longitude));
        params.put("latitude", StringUtils.nullToEmpty(latitude));
        // The key secid carries secId and sectionid carries sectionId; the two names differ by
        // only a few letters.
        params.put("secid", StringUtils.nullToEmpty(secId));
        return apiService.getRoadInfo(StringUtils.buildRequestParams(params));
    }

    /**
     * 路段的泊位
     *
     * @param berthCode 只查这个泊位；为空时查全部
     */
    public Observable<ResBerthRecord> getBerthList(String sectionId, String berthCode) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getBerthList");
        params.put("sectionid", StringUtils.nullToEmpty(sectionId));
        // berthcode is always put, so the request carries the key even when every berth is wanted.
        params.put("berthcode", StringUtils.nullToEmpty(berthCode));
        return apiService.getBerthList(StringUtils.buildRequestParams(params));
    }
}
