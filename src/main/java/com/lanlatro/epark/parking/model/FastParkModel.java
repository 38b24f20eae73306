/*
 * Wraps the order-payment requests. getOrderDetail fetches one order, and both payOrder overloads
 * send the same payOrder method name. The overloads differ only in where the amount and payment
 * fields come from: separate arguments plus a MultiPayInfo, or one ParamPayModel that also carries
 * payflag and the coupon number.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.TreeMap;

import rx.Observable;

/**
 * 订单缴费：查询待缴订单详情、支付订单（停车订单、月卡等按订单号支付）。
 */
public class FastParkModel extends BaseModel {

    /**
     * 订单详情
     *
     * @param orderId   订单号
     * @param type      查询类型，空串为普通详情
     * @param berthCode 扫码得到的泊位编号，可为空
     */
    public Observable<ScanDetailEntity> getOrderDetail(String orderId, String type, String berthCode) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getOrderDetail");
        // orderId, type and berthCode are put as given; AutonomyPayPresenter turns a null type or
        // berthCode into an empty string before calling.
        params.put("orderid", orderId);
        params.put("type", type);
        params.put("berthcode", berthCode);
        return apiService.getOrderDetail(StringUtils.buildRequestParams(params));
    }

    /**
     * 支付订单。余额支付（paytype 1）由服务端直接扣款。
     *
     * @param orderId  订单号（月卡为月卡编号）
     * @param money    支付金额
     * @param payInfo  支付方式
     * @param couponNo 使用的优惠券编号，可为空
     */
    public Observable<ResBase> payOrder(String orderId, String money, MultiPayInfo payInfo, String couponNo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "payOrder");
        params.put("orderid", orderId);
        params.put("money", money);
        // A null payInfo is tolerated: paytype, channel and subtype are then all sent as empty
        // strings, while the amount and coupon still go out.
        params.put("paytype", payInfo == null ? "" : payInfo.paytype);
        params.put("channel", payInfo == null ? "" : payInfo.channel);
        params.put("subtype", payInfo == null ? "" : payInfo.sub_type);
        params.put("couponno", couponNo);
        return apiService.payOrder(StringUtils.buildRequestParams(params));
    }

    /**
     * 按金额支付待缴费用（欠费、代缴）订单
     *
     * @param orderId  订单号
     * @param payModel 支付方式、金额、代缴标记与优惠券
     */
    public Observable<ResBase> payOrder(String orderId, ParamPayModel payModel) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "payOrder");
        params.put("orderid", orderId);
        // Every field is read from payModel directly, so payModel must not be null; this overload
        // is the only one that sends payflag.
        params.put("money", payModel.money);
        params.put("paytype", payModel.paytype);
        params.put("channel", payModel.channel);
        params.put("subtype", payModel.subtype);
        params.put("payflag", payModel.payflag);
        params.put("couponno", payModel.couponno);
        return apiService.payOrder(StringUtils.buildRequestParams(params));
    }
}
