/*
 * One fee item in a station's price scheme, held in ChargeBerthPriceDetail.param. The price is
 * kept as text, and time lists the periods the item applies to.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站的一个收费项：名称、金额与适用时段。
 */
public class ChargeBerthParam implements Serializable {
    private String name;
    private String price;
    private List<String> time;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getTime() {
        return time;
    }
}
