/*
 * Holds one coupon as read from a JSON response, using the Gson @SerializedName keys, on top of
 * ResBase. Two constructors also let code build items directly. isEmptyEntity sorts an instance
 * into real or empty by couponstatus alone, comparing it with the three status constants.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

public class ResCouponEntity extends ResBase {
    /**
     * These three codes are the only couponstatus values that isEmptyEntity treats as a real
     * coupon. They are static but not final, so assigning a new value to one changes that check
     * everywhere.
     */
    public static int COUPON_OVERDUE = 5;//已过期
    public static int COUPON_CONSUMPTION_LIMIT = 6;
    public static int COUPON_ENABLE = 2;//正常

    @SerializedName("title")
    public String title;
    @SerializedName("statusdesc")
    public String statusdesc;
    @SerializedName("usable")
    public boolean usable;
    @SerializedName("deductname")
    public String deductname;
    @SerializedName("timelimit")
    public String timelimit;
    @SerializedName("description")
    public String description;
    @SerializedName("couponstatus")
    public int couponstatus;
    @SerializedName("createtime")
    public Long createtime;
    @SerializedName("starttime")
    public Long starttime;
    @SerializedName("couponno")
    public String couponno;

    @SerializedName("amount")
    public String amount;//优惠金额
    @SerializedName("channellimit")
    public String channellimit;//渠道限制
    @SerializedName("consumelimit")
    public String consumelimit;//金额限制
    @SerializedName("endtime")
    public Long endtime;//结束时间

    public ResCouponEntity(String amount, String channellimit, String consumelimit, int couponstatus, Long endtime) {
        this.amount = amount;
        this.channellimit = channellimit;
        this.consumelimit = consumelimit;
        this.couponstatus = couponstatus;
        this.endtime = endtime;
    }

    /**
     * Sets only the status, so every other field stays null, false or 0.
     */
    public ResCouponEntity(int couponstatus) {
        this.couponstatus = couponstatus;
    }

    /**
     * Returns false for status 5, 6 or 2 and true for any other value. For example, new
     * ResCouponEntity(0) counts as empty and new ResCouponEntity(5) does not. Fields such as
     * amount are never looked at.
     */
    public boolean isEmptyEntity(){
        if(couponstatus == COUPON_OVERDUE || couponstatus == COUPON_CONSUMPTION_LIMIT || couponstatus == COUPON_ENABLE){
            return false;
        }
        return true;
    }
}
