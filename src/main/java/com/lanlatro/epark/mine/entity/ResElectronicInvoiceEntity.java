/*
 * Models an electronic-invoice order record parsed by Gson that also serves as a row in a grouped
 * list. records nests more entities of this same type. The two-argument constructor builds a month
 * header row that carries only isGroup and monthdesc. isSelect and isGroup hold list state and
 * have no @SerializedName key.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResElectronicInvoiceEntity extends ResBase {
    @SerializedName("orderid")//订单ID
    public String orderid; //订单ID

    @SerializedName("cantonid")
    public String cantonid;//市区ID

    @SerializedName("cantonname")
    public String cantonname;
    @SerializedName("sectionid")
    public String sectionid;
    @SerializedName("sectionname")
    public String sectionname;
    @SerializedName("ordertype")
    public String ordertype;
    @SerializedName("paytime")//支付时间
    public String paytime;
    @SerializedName("month")//月份
    public String month;
    @SerializedName("size")//订单数
    public String size;

    /**
     * Nested entries use this same class, so one response can carry a month with its orders as
     * children.
     */
    @SerializedName("records")
    public List<ResElectronicInvoiceEntity> records;

    @SerializedName("payid")
    public String payid;
    @SerializedName("time")
    public long time;


    @SerializedName("parktype")
    public String parktype;

    @SerializedName("actualpay")
    public String actualpay;//实际支付金额
    @SerializedName("monthdesc")
    public String monthdesc;//月份合并的临时变量

    /**
     * Starts as false and changes only through setIsSelect.
     */
    private boolean isSelect;//列表页选中
    public void setIsSelect(boolean isSelect){
        this.isSelect = isSelect;
    }
    public boolean isSelect() {
        return isSelect;
    }

    @SerializedName("berthcode")
    public String berthcode;

    /**
     * Set by the header constructor or by setIsGroup, and read back through isMonthGroup.
     */
    private boolean isGroup;
    public void setIsGroup(boolean isGroup){
        this.isGroup = isGroup;
    }


    /**
     * Builds a header row with only isGroup and monthdesc set, so orderid, ordertype and every
     * other field stay null.
     */
    public ResElectronicInvoiceEntity(boolean isGroup, String month) {
        this.isGroup = isGroup;
        this.monthdesc = month;
    }

    /**
     * 是否是月份
     * @return
     */
    public boolean isMonthGroup(){
        return isGroup;
    }

    /**月卡账单*/
    public boolean isMonthUser(){
        // True only for the exact string "2". A null ordertype gives false because the literal is
        // the receiver of equals.
        if("2".equals(ordertype)){
            return true;
        }else {
            return false;
        }
    }
}
