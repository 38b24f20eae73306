/*
 * Builds the two requests behind the month-card helper screen: the plates bound to the current
 * user, and the stations available for one plate. Each method fills a TreeMap from
 * StringUtils.createParams with a method name and its arguments, then hands it to
 * StringUtils.buildRequestParams. It returns the Observable from apiService without subscribing;
 * BindCarPresenter subscribes and routes the replies to the view.
 */
package com.lanlatro.epark.trinity.mine.api;

import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 功能：辅助月卡的办理
 */
public class BindCarApi extends BaseModel {

    /**
     * 获取车牌列表
     */
    public Observable<BindCarModel> getBindedCarnumList() {
        TreeMap<String, String> treeMap = StringUtils.createParams();
        treeMap.put("method", "getBindedCarnumList");
        TreeMap<String, String> signedMap = StringUtils.buildRequestParams(treeMap);
        return apiService.getBindedCarnumList(signedMap);
    }

    /**
     * 获取路段信息
     */
    public Observable<ReCardSectionModel> getAvaliableStation(String carnumber) {
        TreeMap<String, String> treeMap = StringUtils.createParams();
        treeMap.put("method", "getAvaliableStation");
        treeMap.put("service", "MonthCard");
        // TreeMap accepts a null carnumber as a value, so nothing here checks the plate.
        treeMap.put("carnumber", carnumber);
        TreeMap<String, String> signedMap = StringUtils.buildRequestParams(treeMap);
        return apiService.getAvaliableStation(signedMap);
    }

}
