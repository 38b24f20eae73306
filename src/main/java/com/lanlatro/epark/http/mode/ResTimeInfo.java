package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车计时消息。parktime 为带符号的秒数(负数表示已超时), time 为其绝对值, countdown 为剩余的倒计时秒数。
 */
public class ResTimeInfo implements Serializable {
    public long parktime;
    public long time;
    public Long countdown;
}
