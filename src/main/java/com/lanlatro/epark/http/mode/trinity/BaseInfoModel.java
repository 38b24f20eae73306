/*
 * Home-page data from one response. It has public lists of news, activities and articles, and
 * per-user data such as bound cars, debts and active orders. Text flags count as yes only when
 * they equal "1", and lists count as present only when they are non-null and non-empty. clear
 * resets the user part after logout and keeps the public data.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 首页基础信息: 快讯、活动、资讯等公共数据, 以及绑定车辆、欠费、进行中的停车/充电等用户数据。
 * Flags sent as text use "1" for yes.
 */
public class BaseInfoModel extends ResBase {
    public List<NewsflashInfo> newsinfo;        //快讯
    public List<ActInfo> actinfo;               //最新活动
    public List<ArticleMapInfo> articleMap;     //车主贴士
    public String berthcode;                    //泊位编码类型
    public String openactivity;                 //城市是否开通活动
    public ResPromotionEntity actresult;        //活动结果弹窗

    public List<BindCarInfo> carinfo;           //绑定的车辆
    public String carnumtip;                    //绑定车牌提示
    /**
     * Both are ints, so missing values parse as 0.
     */
    public int maxbind;                         //最多可绑定车辆数
    public int bindcount;                       //已绑定车辆数
    public int isautopay;                       //自动支付: 1-开通
    public String isarrear;                     //是否有欠费
    public String isroadparking;                //是否有路内停车中的订单
    public String isparkinglot;                 //是否有停车场停车中的订单
    public String ischarging;                   //是否有充电中的订单

    public int getMaxbind() {
        return maxbind;
    }

    public int getBindcount() {
        return bindcount;
    }

    /** 已达到绑定上限; 上限未知(0)时不算 */
    public boolean isOverBindPlates() {
        // Example: maxbind 3 and bindcount 3 gives true; maxbind 0 always gives false.
        return maxbind > 0 && bindcount >= maxbind;
    }

    /** 已绑定车辆 */
    public boolean isBind() {
        // Uses the car list, not bindcount, so the two can disagree.
        return carinfo != null && !carinfo.isEmpty();
    }

    public boolean isArrear() {
        // Null or any text other than "1" gives false.
        return "1".equals(isarrear);
    }

    public boolean isOpenActivity() {
        return "1".equals(openactivity);
    }

    public boolean isRoadParking() {
        return "1".equals(isroadparking);
    }

    public boolean isParkingLot() {
        return "1".equals(isparkinglot);
    }

    public boolean isCharging() {
        return "1".equals(ischarging);
    }

    public boolean hasNews() {
        return newsinfo != null && !newsinfo.isEmpty();
    }

    public boolean hasAct() {
        return actinfo != null && !actinfo.isEmpty();
    }

    public boolean hasArticle() {
        return articleMap != null && !articleMap.isEmpty();
    }

    /**
     * 清除用户数据(退出登录后), 保留快讯、活动、资讯等公共数据。
     */
    public void clear() {
        // Resetting the flags to null makes isArrear, isRoadParking, isParkingLot and isCharging
        // return false. A null carinfo makes isBind false. maxbind, carnumtip, berthcode and
        // openactivity are left as they were.
        actresult = null;
        carinfo = null;
        bindcount = 0;
        isautopay = 0;
        isarrear = null;
        isroadparking = null;
        isparkinglot = null;
        ischarging = null;
    }
}
