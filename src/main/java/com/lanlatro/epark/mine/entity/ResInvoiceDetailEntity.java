/*
 * Describes one invoice's detail reply. The top-level ordertype tells whether the invoice came
 * from a monthly-card bill, and the nested Data holds the invoice itself, where isInvoiced decides
 * whether its url is usable.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 一张发票的详情
 */
public class ResInvoiceDetailEntity extends ResBase {
    public String ordertype;    //2 月卡账单
    public Data data;

    /** 月卡账单开的发票 */
    public boolean isMonthUser() {
        // The constant comes first in equals, so a null ordertype yields false instead of
        // throwing.
        return "2".equals(ordertype);
    }

    public static class Data implements Serializable {
        public String invoiceid;
        public String title;            //抬头
        public String taxpayernum;      //纳税人识别号（个人为空）
        public String email;
        public String content;
        public String amount;           //金额（元）
        public String applytime;        //申请时间
        public String suretime;         //开具时间
        public String invoicestate;     //2 已开票
        public String invoicestatename; //状态文字
        public String url;              //PDF 地址

        /** 已开具（可下载 PDF） */
        public boolean isInvoiced() {
            return "2".equals(invoicestate);
        }
    }
}
