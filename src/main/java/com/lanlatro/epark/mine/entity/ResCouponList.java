/*
 * Server response carrying the number of usable coupons.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 优惠券查询结果。
 */
public class ResCouponList extends ResBase {
    public int usablecount;     //可用张数
}
