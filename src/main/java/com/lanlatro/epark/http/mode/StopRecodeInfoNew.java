/*
 * One parking record. Times are in milliseconds, durations in seconds, and money in yuan as text.
 * paytype holds one of the PAY_WAY_* codes and is turned into a display name.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车记录（路内、停车场、代缴）：列表的一行，也作为 "stopOneBean" 传给记录详情页
 */
public class StopRecodeInfoNew implements Serializable {

    private static final long serialVersionUID = 1L;

    /** paytype：余额支付 */
    public static final String PAY_WAY_WALLET = "1";
    /** paytype：微信支付 */
    public static final String PAY_WAY_WECHAT = "3";
    /** paytype：支付宝支付 */
    public static final String PAY_WAY_ALIPAY = "4";
    /** paytype：银行卡支付 */
    public static final String PAY_WAY_BANK = "8";

    /**
     * Orderid identifies the record for the details page.
     */
    public String orderid;          //订单号
    public String parkingarea;      //路段/停车场名称
    public String berthcode;        //泊位号
    public String carplate;         //车牌号
    /**
     * Three separate times: entry, start of charging and exit.
     */
    public long intime;             //进场时间(毫秒)
    public long billstart;          //开始计费时间(毫秒)
    public long outtime;            //离场时间(毫秒)
    /**
     * Parked time can differ from billed time.
     */
    public String duration;         //停车时长(秒)
    public String billduration;     //计费时长(秒)
    /**
     * The should-pay amount minus the discount gives what was actually paid.
     */
    public String shouldpay;        //应付金额(元)
    public String actualpay;        //实付金额(元)
    public String discountprice;    //优惠金额(元)
    /**
     * Rate text is shown as sent.
     */
    public String discountrate;     //折扣率
    /** "1" 享受了折扣 */
    public String isdiscount;
    /** 支付方式，见 PAY_WAY_*；空为无需支付 */
    public String paytype;

    /**
     * Only "1" counts as discounted.
     */
    public boolean isDiscount() {
        return "1".equals(isdiscount);
    }

    /**
     * 支付方式的名称，如 "余额支付"；没有支付时为 "无需支付"
     */
    public String getPaymentWayName() {
        // Constants are compared first, so a null paytype simply falls through.
        if (PAY_WAY_WALLET.equals(paytype)) {
            return "余额支付";
        } else if (PAY_WAY_WECHAT.equals(paytype)) {
            return "微信支付";
        } else if (PAY_WAY_ALIPAY.equals(paytype)) {
            return "支付宝支付";
        } else if (PAY_WAY_BANK.equals(paytype)) {
            return "银行卡支付";
        }
        // Any code not matched above, such as "9" or null, also gets this name.
        return "无需支付";
    }
}
