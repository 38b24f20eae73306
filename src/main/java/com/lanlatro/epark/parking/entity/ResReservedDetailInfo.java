/*
 * One type serves both as the reservation list response and as each entry in it, since it extends
 * ResBaseList of itself. Its two helpers turn the coded cartype and bookstate fields into display
 * text.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 车位预约记录。作为结果时 data 为各条预约，hint 为提示文字；作为列表项时为一条预约。
 */
public class ResReservedDetailInfo extends ResBaseList<ResReservedDetailInfo> {
    /** 预约中 */
    public static final int STATE_RESERVING = 1;
    /** 已取消 */
    public static final int STATE_CANCELLED = 2;
    /** 已到期 */
    public static final int STATE_EXPIRED = 3;

    public String hint;             //提示文字
    public String bookrecordid;     //预约编号
    public String cityname;         //城市
    public String canname;          //区县
    public String sectionname;      //路段
    public String berthcode;        //泊位编号
    public String carnumber;        //车牌
    public String cartype;          //1-小车，2-大车
    public String shouldprice;      //预约费用（元）
    public long resttime;           //剩余时间（毫秒），结束后为 0
    public String booktime;         //预约时间
    public String endtime;          //结束时间（到期或取消）
    public int bookstate;           //1-预约中，2-已取消，3-已到期

    /**
     * 车辆类型的文字
     */
    public String getVehiStr() {
        // Only "2" gives big car; "1", null and any other code all show small car.
        return "2".equals(cartype) ? "大车" : "小车";
    }

    /**
     * 预约状态的文字
     */
    public String getStateStr() {
        // Unknown states, including the default 0, give an empty string, so nothing is shown for
        // them.
        switch (bookstate) {
            case STATE_RESERVING:
                return "预约中";
            case STATE_CANCELLED:
                return "已取消";
            case STATE_EXPIRED:
                return "已到期";
            default:
                return "";
        }
    }
}
