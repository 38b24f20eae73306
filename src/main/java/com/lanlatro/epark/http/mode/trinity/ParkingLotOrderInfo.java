/*
 * Serializable parking-lot order with public fields; its text flags become booleans through
 * helpers that treat exactly "1" as true.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 停车场订单
 */
public class ParkingLotOrderInfo implements Serializable {
    public String carnumber;
    public long intime;
    public String iscard;
    public String isPayEnough;
    public int manualOrder;
    public String orderid;
    public String orderlock;
    public String orderstatus;
    public String payprice;
    public long parktime;
    public String ploname;
    public String parkinglotid;
    public String discounttip;
    public int parktype;

    public boolean isPayEnough() {
        // Null or any other value, including "0", gives false; isCard follows the same rule.
        return "1".equals(isPayEnough);
    }

    public boolean isCard() {
        return "1".equals(iscard);
    }
}
