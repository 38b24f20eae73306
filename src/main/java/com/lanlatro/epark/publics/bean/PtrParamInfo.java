package com.lanlatro.epark.publics.bean;

import java.io.Serializable;

/**
 * Query parameters of a paged list request (the list's ListModel reads the ones it sends).
 */
public class PtrParamInfo implements Serializable {

    /**
     * Payable amount the coupon list is filtered for.
     */
    public String couponParamPrice;

    /**
     * District (canton) id.
     */
    public String cantonid;

    /**
     * Plate number (upper case).
     */
    public String carPlate;

    /**
     * Search radius around latitude / longitude; empty = the server's default.
     */
    public String radius;
    public String latitude;
    public String longitude;
}
