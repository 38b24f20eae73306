package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 月卡产品及其收费信息。
 */
public class ResMonthCardInfo extends ResBase {
    public String cardtypeid;   //月卡类型id
    public String charge;       //单价(文字)
    public int number;          //办理数量(月)
    public String stime;        //生效日期
    public String etime;        //到期日期
    public String shouldpay;    //应付金额(元)
    public String cardid;       //已办理月卡的id（月卡列表）
    public String carnumber;    //车牌（月卡列表）
    public String sectionid;    //路段id（月卡列表）
    public String sectionname;  //路段名称（月卡列表）
}
