/*
 * Serializable parking order with public fields, most of its flags held as text codes and read
 * through helper methods. Each helper compares against a fixed literal, so a null field reads as
 * false. The two navigation checks combine isforward with forwardtype.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <p><b>文件名：</b> ParkingOrderInfo.java</p>
 * <p><b>描述：</b> 我的：停车订单</p>
 * */
public class ParkingOrderInfo implements Serializable{

    public static final String FLAG_APPLY_APP_WAY="1";// applyway:停车方式：1-app，
        public static final String FLAG_PAY_METHOD ="1";// paymethod:支付方式（1-预付费，2-后付费）
    public static final String FLAG_VEHICLE_DEFAULT ="1";// vehicletype:车辆类型
    public static final String FLAG_VEHICLE_BIG ="2";// vehicletype:车辆类型

    public String actualpay;
    public String applyway;
    public String berthcode;
    public String carnumber;
    public String changetips;
    public String comid;
    public String discountrate;
    public String discounttip;
    public int freeorderstate;
    public String freepaymessage;
    public long intime;
    public String isPayEnough;
    public String isdiscount;
    public String isfreepay;//判断当前用户是否开通并验证
    public int manualOrder;
    public String orderid;
    public String orderlock;
    public long parktime;
    public long parktimeforwc;
    public String payprice;
    public String sectionname;

    /**
     * countdown and time are boxed Longs, so they may be null, and unboxing a null value throws
     * NullPointerException.
     */
    public Long countdown;//当前总共未支付的冻结时间
    public Long time;//当前总共未支付的实际停车时间
    public String totalpayamount;//当前总共未支付的支付的总价
    public String totalpaytime;//当前总共未支付的实际停车时间

    public String paymethod;//支付方式（1-预付费，2-后付费）
    public String vehicletype;//车辆类型
    public String iscard;

    public String channel;//支付渠道


    /**
     * 1：可以申请贡献时间,
     * 0：不可以申请贡献时间；
     */
    public String canfreepay;
    public String isfreeze; //2的时候  为Freezingtime
    public String isforward; //判断是否跳转
    public String forwardtype;// 1是的话 跳到贡献详情 2是 倒计时页面
    public String parktype;


    public boolean isPayEnough() {
        return "1".equals(isPayEnough);
    }

    public boolean isPrePaid() {
        // When paymethod is neither "1" nor "2", e.g. null, both isPrePaid and isPostPaid are
        // false.
        return "1".equals(paymethod);
    }
    public boolean isPostPaid() {
        return "2".equals(paymethod);
    }
    public boolean isCanContribute() {
        return "1".equals(canfreepay);
    }

    public boolean isFreezingTime() {
        // True only for the exact value "2".
        return !TextUtils.isEmpty(isfreeze) && "2".equals(isfreeze);
    }
    public boolean isForward() {
        // Forwarding is signalled by "2", not "1".
        return "2".equals(isforward);
    }
    public boolean isToContributeDetail() {
        // Needs isforward "2" and forwardtype "1". With forwardtype "2", isToContributeCountDown
        // is true instead, and any other forwardtype makes both false.
        return isForward() && "1".equals(forwardtype);
    }
    public boolean isToContributeCountDown() {
        return isForward() && "2".equals(forwardtype);
    }

}
