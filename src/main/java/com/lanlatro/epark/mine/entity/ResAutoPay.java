/*
 * Server response carrying the auto-pay state as an integer flag.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 自动支付状态。
 */
public class ResAutoPay extends ResBase {
    public int isautopay;   //1-已开通, 0-未开通
}
