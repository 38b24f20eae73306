/*
 * Reply to addMonthCard; MonthCardDetailActivity.onApplySuccess pays using its shouldpay and
 * monthcardid.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能：月卡办理的时候应该是要返回的办卡返回的Model
 */
public class ReCardApplyResult extends ResBase {
    public String monthcardorderid ; // 订单ID

    public String shouldpay ;

    public String monthcardid ;
}
