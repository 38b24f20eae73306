package com.lanlatro.epark.http.mode;

import android.text.TextUtils;

/**
 * 待缴费用（欠费、代缴）订单按金额支付的请求参数
 */
public class ParamPayModel {

    /** 支付方式：1 余额，3 微信，4 支付宝，8 银行 */
    public String paytype;
    public String channel;
    public String subtype;
    /** 本次支付金额（元） */
    public String money;
    /** 欠费单号 */
    public String arrearid;
    /** 0 自己的订单，1 代人缴费 */
    public String payflag;
    /** 使用的优惠券编号，可为空 */
    public String couponno;

    /**
     * @param payInfo  支付方式，null 为余额支付
     * @param money    支付金额（元）
     * @param arrearId 欠费单号
     * @param payFlag  PayActivity.getPayFlag 的结果
     */
    public ParamPayModel(MultiPayInfo payInfo, String money, String arrearId, String payFlag) {
        MultiPayInfo info = payInfo != null ? payInfo : new MultiPayInfo("TYPE_OWN");
        this.paytype = TextUtils.isEmpty(info.paytype) ? "1" : info.paytype;
        this.channel = info.channel == null ? "" : info.channel;
        this.subtype = info.sub_type == null ? "" : info.sub_type;
        this.money = money == null ? "" : money;
        this.arrearid = arrearId == null ? "" : arrearId;
        this.payflag = payFlag == null ? "0" : payFlag;
    }

    /** 外部支付渠道（微信、支付宝、银行） */
    public boolean isThirdPay() {
        return !"1".equals(paytype);
    }
}
