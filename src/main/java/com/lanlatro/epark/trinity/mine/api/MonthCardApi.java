/*
 * Builds the two month-card requests used by MonthCardDetailPresenter: a charge quote for a card
 * type and count, and the submission of a new card. Both add the MonthCard service and a method
 * name to the map from StringUtils.createParams, then pass it through
 * StringUtils.buildRequestParams. Each returns apiService's Observable for the presenter to
 * subscribe to.
 */
package com.lanlatro.epark.trinity.mine.api;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.trinity.mine.entity.ReCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.TreeMap;

import rx.Observable;

/**
 * 功能：月卡 Modle
 */
public class MonthCardApi extends BaseModel {

    /**
     * 获取月卡信息
     */
    public Observable<ResMonthCardInfo> getChargeInfo(@NonNull String typeid, @Nullable String cardid, @IntRange(from = 1) int num) {
        TreeMap<String, String> treeMap = StringUtils.createParams();
        treeMap.put("method", "getChargeInfo");
        treeMap.put("service", "MonthCard");
        treeMap.put("typeid", typeid);
        // cardid is sent only for an existing card. MonthCardDetailActivity passes null when no
        // monthcardid extra was given, so the key is then absent.
        if (cardid != null)
            treeMap.put("cardid", cardid);
        // @IntRange is only a lint hint, so a 0 or negative count still reaches the map. For
        // example, num 3 is sent as "3".
        treeMap.put("num", String.valueOf(num));
        TreeMap<String, String> signedMap = StringUtils.buildRequestParams(treeMap);
        return apiService.getChargeInfo(signedMap);
    }

    /**
     * 受理月卡
     */
    public Observable<ReCardApplyResult> addMonthCard(String carnumber, String cardTypeId, String sectionId, @IntRange(from = 1) int num) {
        TreeMap<String, String> treeMap = StringUtils.createParams();
        treeMap.put("method", "addMonthCard");
        treeMap.put("service", "MonthCard");
        treeMap.put("carnumber", carnumber);
        treeMap.put("cardtypeid", cardTypeId);
        // The count goes out under cardnum here but under num in getChargeInfo.
        treeMap.put("cardnum", String.valueOf(num));
        treeMap.put("sectionid", sectionId);
        TreeMap<String, String> signedMap = StringUtils.buildRequestParams(treeMap);
        return apiService.addMonthCard(signedMap);
    }

}
