package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 充电中的订单。money 为空时 msg 说明原因。
 */
public class ChargingOrderInfo extends ResBase {
    public String orderid;          //订单id
    public String chargeelectric;   //已充电量(度)
    public String money;            //当前金额(元)
    public String soc;              //电池电量(%)
    public long chargetime;         //已充电时长(毫秒)
}
