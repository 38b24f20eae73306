/*
 * Recharge response whose amount fields, namely the per-top-up limits and the new balance, are all
 * yuan strings.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 充值说明：单次充值的金额范围与提示语；充值成功时带回新余额与充值单号
 */
public class ResRechargeInfo extends ResBase {
    public String tips;         //充值提示语
    public String minmoney;     //单次最少(元)
    public String maxmoney;     //单次最多(元)
    public String balance;      //当前余额(元)
    public String rechargeid;   //充值单号
}
