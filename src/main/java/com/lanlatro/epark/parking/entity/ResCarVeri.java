package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 绑定车牌时需要验证车辆（车牌已被他人绑定）：验证要求。作为 VeriCarPlateActivity.EXTRA_VER_DATA 传入验证页。
 */
public class ResCarVeri extends ResBase {

    private static final long serialVersionUID = 1L;

    /** 服务器要求验证车辆时的 state */
    public static final int STATE_NEED_VERIFY = 2;

    /** 待验证的车牌号（本地填入） */
    public String platenum;
    /** 新能源车牌（本地填入） */
    public boolean isEnergyCar;
    public VeriData data;

    public static class VeriData implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 1：需要车架号 */
        public int iscode;
        /** 车架号：0 不需要，99 完整录入，其余为后 N 位 */
        public int codelen;
        /** 发动机号：0 不需要，99 完整录入，其余为后 N 位 */
        public int enginelen;
    }
}
