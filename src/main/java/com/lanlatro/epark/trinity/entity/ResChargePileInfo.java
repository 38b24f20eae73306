package com.lanlatro.epark.trinity.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 充电桩信息：校验充电桩编号（checkChargePile）的应答，充电桩详情页经 Intent 的 "data" 接收。
 */
public class ResChargePileInfo extends ResBase {
    public String chargeid;     //充电桩id（开始充电时提交）
    public String chacode;      //充电桩编号
    public String typename;     //接口类型
    public String directtype;   //充电类型（直流/交流）
    public String chapower;     //充电功率
    public String rulename;     //充电策略
    public String price;        //电费(元/度)
    public String servicefee;   //服务费(元/度)
}
