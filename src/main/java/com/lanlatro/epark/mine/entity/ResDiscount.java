/*
 * Server response with the discount count and the current discount.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 我的折扣：totalCount 为折扣活动数，data 为当前的折扣活动
 */
public class ResDiscount extends ResBase {
    public int totalCount;
    public ResDiscountDataEntity data;
}
