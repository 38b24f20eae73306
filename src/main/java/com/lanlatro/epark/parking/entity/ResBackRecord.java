/*
 * Extends the shared list response with two totals; totalpay is a yuan amount kept as a string.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 欠费账单的一页，附带全部欠费的笔数与合计金额
 */
public class ResBackRecord extends ResBaseList<ResBackDetail> {
    public int totalcount;          //欠费笔数
    public String totalpay;         //欠费合计(元)
}
