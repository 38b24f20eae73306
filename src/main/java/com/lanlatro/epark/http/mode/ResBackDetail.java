/*
 * One bill for unpaid parking. Amounts are text in yuan, durations are seconds, and arrearid
 * identifies the debt to pay.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 欠费补缴账单
 */
public class ResBackDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;          //订单号
    public String arrearid;         //欠费单号
    public String bookrecordid;     //预定记录号(预定产生的欠费)
    public String ordercode;        //订单编号(显示)
    public String secname;          //路段名称
    public String berthcode;        //泊位号
    public String carplate;         //车牌号
    /**
     * Both are timestamps; their unit is not stated here.
     */
    public long billstarttime;      //开始计费时间
    public long outtime;            //离开时间
    public long applyduration;      //停车时长(秒)
    public long arrearstime;        //欠费时长(秒)
    public String orderprice;       //订单总费用(元)
    public String shouldpay;        //应缴金额(元)
    public String discountprice;    //优惠金额(元)
    public String discountrate;     //优惠比率
    /** "1" 优惠补缴 */
    public String isdiscount;

    /**
     * Only the exact string "1" counts; null or any other text gives false.
     */
    public boolean isDiscount() {
        return "1".equals(isdiscount);
    }
}
