/*
 * Builds the car park page's requests as Rx observables: the user's car park orders, a page of
 * nearby car parks or search results, setting an order's lock, and the one-tap payment switch.
 * Every method starts from StringUtils.createParams, adds a "method" name and its own fields, and
 * passes the map through StringUtils.buildRequestParams to the apiService call of the same name.
 * Paging is driven by the caller, which passes the page index and size as strings.
 */
package com.lanlatro.epark.trinity.home.model;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场页面：我的停车场订单、附近/搜索停车场、车锁与一键支付开关。
 */
public class FastParkLotModel extends BaseModel {

    /**
     * 当前用户在停车场的订单
     */
    public Observable<ResBaseList<ParkingLotOrderInfo>> getParkingLotOrders() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getParkingLotOrders");
        return apiService.getParkingLotOrders(StringUtils.buildRequestParams(params));
    }

    /**
     * 附近停车场（只列停车场，systype 2）；keyword 非空时按名称搜索
     *
     * @param pageIndex 页码（从 1 开始）
     */
    public Observable<ResBaseList<NearInfo>> getNearParkList(String keyword, String latitude, String longitude,
                                                             String pageIndex, String pageSize) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getNearParkList");
        // The keyword is always put, even when empty, so nearby listing and name search share one
        // request.
        params.put("keyword", keyword);
        // systype is fixed to "2"; every call of this method lists the same kind of place.
        params.put("systype", "2");
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // Both paging values go out as the caller's strings, e.g. "1" and "10" for the first page
        // of ten rows.
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        return apiService.getNearParkList(StringUtils.buildRequestParams(params));
    }

    /**
     * 设置订单车锁
     *
     * @param orderLock 目标状态
     */
    public Observable<ResBase> switchOrderLock(String orderId, String orderLock) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "switchOrderLock");
        params.put("orderid", orderId);
        // orderLock is the wanted state, not a toggle, so sending the same value twice asks for
        // the same state.
        params.put("orderlock", orderLock);
        return apiService.switchOrderLock(StringUtils.buildRequestParams(params));
    }

    /**
     * 一键支付开关
     *
     * @param autoPay 1 开启，2 关闭
     */
    public Observable<ResAutoPay> setAutoPay(int autoPay) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "setAutoPay");
        // The int is sent as text, e.g. 1 becomes "1"; the value is not checked here, so any int
        // reaches the server.
        params.put("isautopay", String.valueOf(autoPay));
        return apiService.setAutoPay(StringUtils.buildRequestParams(params));
    }
}
