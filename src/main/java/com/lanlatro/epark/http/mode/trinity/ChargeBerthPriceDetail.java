/*
 * Price scheme of a charging station, nested in ChargeBerthData: a rule name, its list of
 * ChargeBerthParam fee items and a separate service fee, with all amounts kept as strings.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站收费标准：方案名、各收费项与充电服务费。
 */
public class ChargeBerthPriceDetail implements Serializable {
    private String rulename;
    private List<ChargeBerthParam> param;
    private String servicefee;

    public String getRulename() {
        return rulename;
    }

    public List<ChargeBerthParam> getParam() {
        return param;
    }

    public String getServicefee() {
        return servicefee;
    }
}
