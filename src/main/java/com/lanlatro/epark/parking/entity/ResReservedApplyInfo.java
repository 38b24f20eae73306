/*
 * Response read before booking a berth: location names, a hint text, and the user's bound plates
 * as a list of ResCarPlate.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 预约一个泊位前的信息：泊位位置、预约说明，以及用户的车牌（已用于进行中预约的车牌不可选）。
 */
public class ResReservedApplyInfo extends ResBase {
    public String cityname;         //城市
    public String canname;          //区县
    public String sectionname;      //路段
    public String berthcode;        //泊位编号
    public String hint;             //预约说明（时长、费用）
    public List<ResCarPlate> carnumList;    //用户绑定的车牌
}
