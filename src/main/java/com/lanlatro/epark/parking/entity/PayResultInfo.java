/*
 * Holds what a pay-result page shows, namely a tip text, a success flag and a countdown in
 * seconds, and is Serializable so it can be passed between screens.
 */
package com.lanlatro.epark.parking.entity;

import java.io.Serializable;

/**
 * 支付结果页数据。
 */
public class PayResultInfo implements Serializable {
    /** 未指定时的倒计时秒数 */
    public static final long DEFAULT_COUNTDOWN = 5;

    public String payTips;                      //倒计时说明
    public boolean payState;                    //是否支付成功
    public long countdown = DEFAULT_COUNTDOWN;  //倒计时(秒)

    public PayResultInfo(String payTips, boolean payState) {
        this.payTips = payTips;
        this.payState = payState;
    }

    /** null 时保留原值 */
    public void setCountdown(Long countdown) {
        // Passing null keeps the current value, which is 5 unless it was set before.
        if (countdown != null) {
            this.countdown = countdown;
        }
    }
}
