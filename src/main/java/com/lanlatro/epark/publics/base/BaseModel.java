/*
 * Shared request builder for presenters. Each method starts from StringUtils.createParams'
 * TreeMap, sets "method" and its own keys, and passes the buildRequestParams result to the
 * matching ApiService call. The returned Observable is handed to the caller, which subscribes to
 * it. Page-specific subclasses reuse the inherited apiService in the same way.
 */
package com.lanlatro.epark.publics.base;

import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.http.HttpUrls;
import com.lanlatro.epark.publics.http.api.ApiService;
import com.synedex.ecarnetwork.http.config.HttpConfig;

import java.util.TreeMap;

import rx.Observable;

/**
 * 请求模型基类：持有接口服务 apiService，并提供多个页面共用的请求。
 * 页面专有的请求写在各自的子类中。
 */
public class BaseModel {
    /**
     * Created once per model instance against HttpUrls.BASE_URL.
     */
    protected final ApiService apiService;

    public BaseModel() {
        apiService = HttpConfig.getInstance().createService(ApiService.class, HttpUrls.BASE_URL);
    }

    /**
     * 首页基础信息（当前城市）
     */
    public Observable<BaseInfoModel> queryBaseInfo() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "queryBaseInfo");
        // The city is read from the static BasisActivity.cityName at call time, and null becomes
        // "" so the key is always sent.
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        return apiService.queryBaseInfo(StringUtils.buildRequestParams(params));
    }

    /**
     * 当前用户的停车订单
     */
    public Observable<ParkingOrderInfoModel> queryParkingOrders() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "queryParkingOrders");
        return apiService.queryParkingOrders(StringUtils.buildRequestParams(params));
    }

    /**
     * 推广活动（当前城市）
     */
    public Observable<ResPromotionMultiEntity> getPromotions() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getPromotions");
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        return apiService.getPromotions(StringUtils.buildRequestParams(params));
    }

    /**
     * 提交推广信息（打开应用时所经的推广链接）
     */
    public Observable<com.lanlatro.epark.http.entity.RegiestEntity> submitPromo(
            com.lanlatro.epark.publics.helper.mvp.bean.PromoParams promo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "submitPromo");
        // Reads promo.sharUrl, so promo itself must not be null; a null URL is sent as "".
        params.put("sharurl", StringUtils.nullToEmpty(promo.sharUrl));
        params.put("cityname", StringUtils.nullToEmpty(BasisActivity.cityName));
        return apiService.submitPromo(StringUtils.buildRequestParams(params));
    }

    /**
     * 当前用户的优惠券
     *
     * @param couponKey 筛选关键字（如待支付订单号），为空时查全部
     */
    public Observable<ResCouponList> getCoupons(String couponKey) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getCouponList");
        // A null key is sent as "", the "query all" case.
        params.put("couponkey", StringUtils.nullToEmpty(couponKey));
        return apiService.getCoupons(StringUtils.buildRequestParams(params));
    }

    /**
     * 协议/说明页面
     *
     * @param protocolType 如 scanpayinstruction、businessscope
     */
    public Observable<UserProtocolEntity> getUserProtocol(String protocolType) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getUserProtocol");
        // A null type is sent as "".
        params.put("protocoltype", StringUtils.nullToEmpty(protocolType));
        return apiService.getUserProtocol(StringUtils.buildRequestParams(params));
    }
}
