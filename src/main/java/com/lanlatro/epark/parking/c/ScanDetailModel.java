/*
 * Adds plate binding to the order queries inherited from FastParkModel. bindCarPlate sends the
 * bindCarnum operation with the order's plate number, always marks it with the normal plate type,
 * and returns the api service's Observable.
 */
package com.lanlatro.epark.parking.c;

import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.model.CarBindModel;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 订单详情页：查询订单（FastParkModel），并可把订单车牌绑定到当前用户
 */
public class ScanDetailModel extends FastParkModel {

    /**
     * 绑定订单中的车牌（普通车牌）
     */
    public Observable<ResCarVeri> bindCarPlate(String carNumber) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "bindCarnum");
        params.put("carnumber", carNumber);
        params.put("carnumtype", CarBindModel.CAR_NUM_TYPE_NORMAL);
        return apiService.bindCarnum(StringUtils.buildRequestParams(params));
    }
}
