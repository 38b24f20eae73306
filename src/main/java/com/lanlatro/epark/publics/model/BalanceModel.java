package com.lanlatro.epark.publics.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 支付页（余额、优惠券、推广）使用的请求模型；所需请求均来自 BaseModel。
 */
public class BalanceModel extends BaseModel {
    //每个页面新添加的请求方法请放在此页面
}
