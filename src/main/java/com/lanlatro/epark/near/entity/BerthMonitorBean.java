/*
 * Holds a road section's berth entries together with the status codes BerthListAdapter turns into
 * labels and colors.
 */
package com.lanlatro.epark.near.entity;

import java.io.Serializable;

/**
 * 路段泊位监控。
 */
public class BerthMonitorBean implements Serializable {

    /**
     * 一个泊位及其状态
     */
    public static class BerthListBean implements Serializable {
        /** 空闲 */
        public static final int STATUS_FREE = 0;
        /** 有车，尚未申请停车 */
        public static final int STATUS_PARKED = 1;
        /** 有车，已申请停车（离场后缴费） */
        public static final int STATUS_APPLIED = 2;
        /** 有车，已购买停车时长 */
        public static final int STATUS_PREPAID = 3;

        public String berthcode;
        /**
         * An unset int field is 0, so a berth whose status was never filled reads as STATUS_FREE.
         */
        public int berthcarstatus;
    }
}
