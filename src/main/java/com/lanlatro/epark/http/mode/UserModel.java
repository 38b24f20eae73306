/*
 * The current user's profile and counts. All are text except discountcount, which is an int.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 当前用户的个人信息：手机号、昵称、钱包余额与优惠券、积分、折扣的数量
 */
public class UserModel extends ResBase {
    public String phone;            //手机号
    public String nickname;         //昵称
    public String balance;          //钱包余额（元）
    public String couponcount;      //可用优惠券张数
    public String integralcount;    //积分
    /**
     * An int, so a missing value parses as 0.
     */
    public int discountcount;       //折扣项数
}
