/*
 * Reply for one charging station's details. Besides the ResBase fields, it carries the charge
 * count, a list of service tags, and a ChargeBerthPriceDetail whose param list holds
 * ChargeBerthParam fee items.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 充电站详情（method=getChargeStationInfo）：已充电人次、服务标签与收费标准。
 */
public class ChargeBerthData extends ResBase {
    private String hadcharage;
    private List<String> stadesc;
    private ChargeBerthPriceDetail pricedetail;

    /** 已充电人次 */
    public String getHadcharage() {
        return hadcharage;
    }

    /** 充电站服务标签 */
    public List<String> getStadesc() {
        return stadesc;
    }

    public ChargeBerthPriceDetail getPricedetail() {
        return pricedetail;
    }
}
