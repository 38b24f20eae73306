/*
 * Number of entries for each quick-entry kind; HomeViewManager only tests whether each is above
 * zero.
 */
package com.lanlatro.epark.http.mode;

/**
 * 首页快捷入口区（停车与充值）各显示几个入口：0 为不显示。
 */
public class HomeControllSizeInfo {
    /** 快速停车入口数 */
    public final int parkSize;
    /** 快速充值入口数 */
    public final int rechargeSize;

    /**
     * Values are final and fixed here.
     */
    public HomeControllSizeInfo(int parkSize, int rechargeSize) {
        this.parkSize = parkSize;
        this.rechargeSize = rechargeSize;
    }
}
