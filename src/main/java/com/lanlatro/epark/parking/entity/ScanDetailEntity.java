/*
 * Response for one scanned order; the order itself sits in the nested Serializable OrderInfo, and
 * ScanDetailPresenter treats a null orderInfo as an error.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 扫码/自主缴费的订单详情。
 */
public class ScanDetailEntity extends ResBase {
    public OrderInfo orderInfo;

    public static class OrderInfo implements Serializable {
        public String carplate;         //车牌号
        public String secname;          //路段名称
        public String berthcode;        //泊位号
        public String username;         //收费员
        public int isbind;              //车牌绑定状态: 2-未绑定
        public int billstate;           //1-停车中, 2-已缴清, 3-已离开待支付
        public long intime;             //驶入时间
        public long applytime;          //订单提交时间
        public long outtime;            //离开时间
        public String duration;         //停车时长(文字)
        public String shouldpay;        //应付金额(元)
        public String actualpay;        //已付金额(元)
        public String canfreepay;       //是否可缴费: 1-可以
        public String freepaymessage;   //缴费提示

        /** 订单可以缴费 */
        public boolean isOrderCanContribute() {
            // The constant comes first, so a null canfreepay gives false and only the exact string
            // "1" allows payment.
            return "1".equals(canfreepay);
        }
    }
}
