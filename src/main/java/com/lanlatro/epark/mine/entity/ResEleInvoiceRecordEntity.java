/*
 * Serves as both a month group and an invoice row: a group fills month and records, and each
 * element of records uses this same type for one invoice. isGroupItem is false by default and
 * changes only through setIsGroupItem; it tells a flattened list which role a row plays.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 开票记录：服务端按月返回（month 与该月的 records），列表页展开为月份行与发票行
 */
public class ResEleInvoiceRecordEntity extends ResBase {
    public String month;            //月份（月份行）
    public List<ResEleInvoiceRecordEntity> records;
    public String invoiceid;        //发票id
    public String title;            //发票抬头
    public String amount;           //金额（元）
    public String content;          //发票内容
    public String applytime;        //申请时间
    public String invoicestate;     //状态：2 已开票
    public String invoicestatename; //状态文字
    public String ordertype;        //2 月卡账单

    private boolean isGroupItem;

    public boolean isGroupItem() {
        return isGroupItem;
    }

    public void setIsGroupItem(boolean isGroupItem) {
        this.isGroupItem = isGroupItem;
    }
}
