/*
 * Keeps the title, email and taxpayer number last entered, and is serializable so it can be cached
 * and read back locally.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * 上次开票填写的信息（本地缓存，下次开票时带出）
 */
public class ResInvoiceSave implements Serializable {
    private static final long serialVersionUID = 1L;
    public String companyName;  //抬头
    public String userEmail;    //邮箱
    public String companyCode;  //纳税人识别号
}
