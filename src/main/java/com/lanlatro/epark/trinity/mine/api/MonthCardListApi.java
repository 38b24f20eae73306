/*
 * Requests the month cards the user already holds. The MonthCard service and the getMonthCardList
 * method go into the map from StringUtils.createParams, which StringUtils.buildRequestParams
 * processes before apiService returns the Observable that MonthCardListPresenter subscribes to.
 */
package com.lanlatro.epark.trinity.mine.api;

import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardListApi extends BaseModel {

    /**
     * 获取已办理的月卡
     */
    public Observable<ResMonthCardList> getMonthCardList() {
        TreeMap<String, String> treeMap = StringUtils.createParams();
        treeMap.put("method", "getMonthCardList");
        treeMap.put("service", "MonthCard");
        TreeMap<String, String> signedMap = StringUtils.buildRequestParams(treeMap);
        return apiService.getMonthCardList(signedMap);
    }

}
