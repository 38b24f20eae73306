/*
 * Builds the plate requests for the bound-plate list, bind, unbind and vehicle verification, each
 * as a parameter map passed to the API service. Bind and verify share the plate-type mapping: true
 * gives "1" and false gives "0". A bind can come back as a ResCarVeri that asks for verification,
 * after which verifyCar sends the frame and engine numbers.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 车牌：已绑车牌、绑定、解绑、车辆验证
 */
public class CarBindModel extends BaseModel {

    /** 车牌类型：普通 */
    public static final String CAR_NUM_TYPE_NORMAL = "0";
    /** 车牌类型：新能源 */
    public static final String CAR_NUM_TYPE_ENERGY = "1";

    /**
     * 已绑定的车牌
     */
    public Observable<ResBaseList<ResCarPlate>> getCarPlates() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getBindedCarnumList");
        return apiService.getCarPlates(StringUtils.buildRequestParams(params));
    }

    /**
     * 绑定车牌
     *
     * @param isEnergy 新能源车牌
     */
    public Observable<ResCarVeri> bindCarPlate(String carNumber, boolean isEnergy) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "bindCarnum");
        params.put("carnumber", carNumber);
        // For example, a new-energy plate sends carnumtype "1" and any other plate sends "0".
        params.put("carnumtype", isEnergy ? CAR_NUM_TYPE_ENERGY : CAR_NUM_TYPE_NORMAL);
        return apiService.bindCarnum(StringUtils.buildRequestParams(params));
    }

    /**
     * 解绑车牌
     */
    public Observable<ResBase> unbindCarPlate(String carNumber) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "unbindCarnum");
        params.put("carnumber", carNumber);
        return apiService.unbindCarnum(StringUtils.buildRequestParams(params));
    }

    /**
     * 以车架号、发动机号验证车辆
     *
     * @param bind      验证通过后绑定到当前用户
     * @param frameNum  车架号（或其后 N 位），不需要时为空
     * @param engineNum 发动机号（或其后 N 位），不需要时为空
     */
    public Observable<ResBase> verifyCar(String carNumber, boolean isEnergy, boolean bind, String frameNum, String engineNum) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "verifyCarnum");
        params.put("carnumber", carNumber);
        params.put("carnumtype", isEnergy ? CAR_NUM_TYPE_ENERGY : CAR_NUM_TYPE_NORMAL);
        // Per the parameter's contract, "1" asks the server to bind once the check passes, while
        // "0" only verifies.
        params.put("isbind", bind ? "1" : "0");
        // Frame and engine numbers are put as the caller gives them; ResCarVeri.VeriData says
        // whether each is needed and how many trailing characters it takes.
        params.put("framenum", frameNum);
        params.put("enginenum", engineNum);
        return apiService.verifyCarnum(StringUtils.buildRequestParams(params));
    }
}
