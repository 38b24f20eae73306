package com.lanlatro.epark.parking.entity;

import java.io.Serializable;

/**
 * 停车订单（待支付、续时、代缴），作为 PayActivity 的 EXTRA_ENTITY 传入支付页
 */
public class ResOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;          //订单号
    public String arrearid;         //欠费单号
    public String comid;            //路段编号
    public String berthcode;        //泊位号
    public String secname;          //路段名称
    public long outtime;            //离场时间(毫秒)
    public String mebid;            //会员编号
    public String cartype;          //车辆类型
    public String carplate;         //车牌号
    public String applyduration;    //申请时长(分钟)
    public String shouldpay;        //应付金额(元)
    public String shouldpayfee;     //订单详情应付金额(元)
    public String shouldpayfee_coupon; //扣除优惠券后的应付金额(元)
    /** 支付有效时长(分钟)，大于 0 时支付页倒计时 */
    public int effectiveduration;
}
