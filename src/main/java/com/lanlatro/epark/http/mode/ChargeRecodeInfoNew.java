package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 充电记录：列表的一行，也作为 "stopOneBean" 传给充电记录详情页
 */
public class ChargeRecodeInfoNew implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderid;          //充电订单号
    public String address;          //充电站名称
    public String chacode;          //充电桩编号
    public String power;            //充电量(度)
    public String orderamount;      //订单金额(元)
    public long starttime;          //开始时间(毫秒)
    public long endtime;            //结束时间(毫秒)
    public String duration;         //充电时长(秒)
}
