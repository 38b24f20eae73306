/*
 * Adds top-up requests on top of WalletModel, so one instance also offers getBalance.
 * getRechargeInfo sends only its method name. recharge records a top-up after a payment channel
 * has taken the money, passing the amount, channel fields and the channel's trade number.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.entity.ResRechargeInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

/**
 * 钱包充值：充值说明、充值入账（余额查询见 WalletModel）
 */
public class RechargeModel extends WalletModel {

    /**
     * 充值金额范围、提示语与当前余额
     */
    public Observable<ResRechargeInfo> getRechargeInfo() {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "getRechargeInfo");
        return apiService.getRechargeInfo(StringUtils.buildRequestParams(params));
    }

    /**
     * 支付渠道付款成功后的充值入账
     *
     * @param money   充值金额（元）
     * @param payInfo 付款的支付渠道
     * @param tradeNo 支付渠道的交易号
     */
    public Observable<ResRechargeInfo> recharge(String money, MultiPayInfo payInfo, String tradeNo) {
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "recharge");
        params.put("money", money);
        // payInfo is dereferenced directly, so it must be non-null here, unlike
        // FastParkModel.payOrder, which sends empty strings for a null payInfo.
        params.put("paytype", payInfo.paytype);
        params.put("channel", payInfo.channel);
        params.put("subtype", payInfo.sub_type);
        params.put("tradeno", tradeNo);
        return apiService.recharge(StringUtils.buildRequestParams(params));
    }
}
