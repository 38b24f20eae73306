/*
 * Turns a payment selection key into the paytype, channel and sub_type codes for that payment
 * method. Keys the switch does not list are marked unusable by clearing select_type.
 */
package com.lanlatro.epark.http.mode;

public class MultiPayInfo {

    /**
     * payment
     */
    public static final String TYPE_OWN = "";
    public static final String TYPE_CASH = "TYPE_CASH";
    public static final String TYPE_WX = "ITEM_PAY_WECHAT";
    public static final String TYPE_ZFB = "ITEM_PAY_ALIPAY";
    public static final String TYPE_GH = "ITEM_PAY_ICBC";
    public static final String TYPE_JH = "ITEM_PAY_CCB";
    public static final String TYPE_XA = "ITEM_PAY_XACBANK";

    /**
     * 支付类型
     */
    public String paytype;
    public String select_type;
    public String channel;
    public String sub_type;

    /**
     * A null type throws NullPointerException, because a switch on a String dereferences it.
     */
    public MultiPayInfo(String type) {
        this.select_type = type;
        switch (type) {
            // Matches the literal key "TYPE_OWN", which sets paytype "1" with no channel, so
            // isThirdPay is false.
            case "TYPE_OWN":
                this.paytype = "1";
                break;
            // Cash stays usable but sets no codes.
            case TYPE_CASH:
                break;
            case TYPE_WX:
                this.paytype = "3";
                this.channel = "3";
                break;
            case TYPE_ZFB:
                this.paytype = "4";
                this.channel = "1";
                break;
            // The three bank options share paytype "8" and channel "5" and differ only by
            // sub_type.
            case TYPE_GH:
                this.paytype = "8";
                this.channel = "5";
                this.sub_type = "3";
                break;
            case TYPE_JH:
                this.paytype = "8";
                this.channel = "5";
                this.sub_type = "4";
                break;
            case TYPE_XA:
                this.paytype = "8";
                this.channel = "5";
                this.sub_type = "27";
                break;
            default:
                this.select_type = null;
                break;
        }
    }

    /**
     * 是否可用
     *
     * @return true 可用 false 不可用
     */
    public boolean isUsable() {
        return this.select_type != null;
    }


    /**
     * 是否第三方支付
     *
     * @return true 是 false 否
     */
    public boolean isThirdPay() {
        // True only for the WX, ZFB and three bank keys, which are the cases that set a channel.
        return this.paytype != null && this.channel != null;
    }
}
