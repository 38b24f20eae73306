/*
 * Wraps the quick-parking requests. Each method builds a sorted parameter map keyed by method
 * name, copies its arguments into it as given and returns the apiService Observable without
 * subscribing. getParkPrice and applyPrepay take the same plate, hours, car type and coupon
 * fields, so a price quote and its purchase can be built from one set of inputs. applyPark sends
 * only the plate and car type.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 快捷停车：可选支付方式与车辆类型、按时长计费、预买时长、申请停车。
 */
public class FastBuyModel extends BaseModel {

    /**
     * 当前城市可选的支付方式与车辆类型
     */
    public Observable<ResPark> getParkOptions() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getParkOptions");
        // The city comes from the static BasisActivity.cityName at call time, passed through
        // nullToEmpty, so the options follow whichever city was last stored there.
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        return apiService.getParkOptions(StringUtils.buildRequestParams(params));
    }

    /**
     * 计算预买时长的费用
     *
     * @param carNumber 车牌（泊位输入）
     * @param hours     时长（小时）
     * @param carType   车辆类型编码
     * @param couponNo  优惠券编号，可为空（不用券）
     */
    public Observable<ResParkPrice> getParkPrice(String carNumber, String hours, String carType, String couponNo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getParkPrice");
        params.put("carnumber", carNumber);
        params.put("hours", hours);
        params.put("cartype", carType);
        // couponNo is put exactly as passed; per the doc it may be empty when no coupon is used.
        params.put("couponno", couponNo);
        return apiService.getParkPrice(StringUtils.buildRequestParams(params));
    }

    /**
     * 预买停车时长
     *
     * @param payType  支付方式编码
     * @param couponNo 优惠券编号，可为空
     */
    public Observable<ResBase> applyPrepay(String carNumber, String hours, String carType, String payType, String couponNo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "applyPrepay");
        params.put("carnumber", carNumber);
        params.put("hours", hours);
        params.put("cartype", carType);
        params.put("paytype", payType);
        params.put("couponno", couponNo);
        return apiService.applyPrepay(StringUtils.buildRequestParams(params));
    }

    /**
     * 申请停车（离场后按实际时长缴费）
     */
    public Observable<ResBase> applyPark(String carNumber, String carType) {
        // Unlike applyPrepay, this sends no hours, pay type or coupon, only the plate and car
        // type.
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "applyPark");
        params.put("carnumber", carNumber);
        params.put("cartype", carType);
        return apiService.applyPark(StringUtils.buildRequestParams(params));
    }
}
