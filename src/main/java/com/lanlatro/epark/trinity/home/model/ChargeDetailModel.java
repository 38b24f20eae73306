package com.lanlatro.epark.trinity.home.model;

/**
 * 充电桩详情：在该充电桩开始充电（startCharge，参数为充电桩id），请求与快速充电相同。
 */
public class ChargeDetailModel extends ChargingModel {
}
