/*
 * Response wrapper for a single arrears bill, carried in data on top of ResBase's common fields.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 一笔欠费账单的查询结果
 */
public class ResBackDetailInfo extends ResBase {
    public ResBackDetail data;
}
