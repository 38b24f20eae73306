/*
 * Holds one self-service payment record as Serializable fields, keeping the yuan amount as a
 * string and the payment time as a millisecond long.
 */
package com.lanlatro.epark.parking.entity;

import java.io.Serializable;

/**
 * App 自助缴费记录的一笔
 */
public class ResContributeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;          //订单号
    public String secname;          //路段名称
    public String berthcode;        //泊位号
    public String carplate;         //车牌号
    public String paymoney;         //缴费金额(元)
    public long paytime;            //缴费时间(毫秒)
}
