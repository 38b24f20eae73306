/*
 * Response model whose public fields are filled from the price JSON keys named in each annotation.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

public class ResParkPrice extends ResBase {
    @SerializedName("price")
    public double price;
    @SerializedName("parktime")
    public String parktime;
    @SerializedName("shouldpay")
    public String shouldpay;
    @SerializedName("isdiscount")//0：无折扣，1：折扣
    public String isdiscount;
    @SerializedName("discountrate")
    public String discountrate;
    @SerializedName("isbuy")
    public String isbuy;
    /**
     * JSON key chargeTip is read into tip.
     */
    @SerializedName("chargeTip")
    public String tip;

    /**
     * Null or any value other than "1" counts as no discount.
     */
    public boolean isDiscount(){
        return "1".equals(isdiscount);
    }
}
