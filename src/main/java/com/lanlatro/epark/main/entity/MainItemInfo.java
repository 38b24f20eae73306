/*
 * A plain serializable record for one home menu entry. The int constants say which entry it is;
 * MainItemAdapter disables type 0 and reads news for type 8. The string constants name layouts.
 * Each of the three chained constructors sets more fields than the one it calls, so any field that
 * is not passed keeps the Java default: icon 0, null name and content, no red dot, null news.
 */
package com.lanlatro.epark.main.entity;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 首页功能项。mainItemType 决定点击后打开的页面, layoutType 决定使用的布局。
 */
public class MainItemInfo implements Serializable {

    /** 功能项类型 */
    public static final int MAIN_ITEM_TYPE_EMPTY = 0;                   //占位
    public static final int MAIN_ITEM_TYPE_RECHARGE = 1;                //快速充值
    public static final int MAIN_ITEM_TYPE_BACK = 2;                    //欠费补缴
    public static final int MAIN_ITEM_TYPE_BIND_PLATE = 3;              //绑定车牌
    public static final int MAIN_ITEM_TYPE_STOP_RECORD = 4;             //停车记录
    public static final int MAIN_ITEM_TYPE_PAY_OTHER = 5;               //代人缴费
    public static final int MAIN_ITEM_TYPE_CONTRIBUTION_RECORD = 6;     //缴费记录
    public static final int MAIN_ITEM_TYPE_RESERVED_STOP = 7;           //车位预定
    public static final int MAIN_ITEM_TYPE_NEWS = 8;                    //停车资讯
    public static final int MAIN_ITEM_TYPE_AUTO_PAY = 9;                //自动支付提示
    public static final int MAIN_ITEM_TYPE_TO_PARK = 10;                //去停车提示
    public static final int MAIN_ITEM_TYPE_TO_RECHARGE = 11;            //去充值提示
    public static final int MAIN_ITEM_TYPE_CAR_LIFE_SERVICE = 12;       //车生活服务

    /** 布局类型 */
    public static final String LayoutDefaultType = "LayoutDefaultType";
    public static final String LayoutEmptyType = "LayoutEmptyType";
    public static final String LayoutNewType = "LayoutNewType";
    public static final String LayoutReservd = "LayoutReservd";
    public static final String LayoutAboutAutoPayType = "LayoutAboutAutoPayType";
    public static final String LayoutToParkType = "LayoutToParkType";
    public static final String LayoutToRechargeType = "LayoutToRechargeType";
    public static final String LayoutZZ = "LayoutZZ";

    /**
     * Holds one of the MAIN_ITEM_TYPE_* values; MainItemAdapter compares it with EMPTY and NEWS.
     */
    public int mainItemType;
    /**
     * Holds one of the Layout* strings; it is stored as given and not checked.
     */
    public String layoutType;
    /**
     * 0 means no icon, and MainItemAdapter then hides the image.
     */
    public @DrawableRes int iconRes;    //图标
    public String name;                 //名称
    public String content;              //说明文字
    public boolean isShowRed;           //是否显示小红点
    /**
     * The adapter reads this only for MAIN_ITEM_TYPE_NEWS, and uses the Title of the first element
     * of data when that title is present.
     */
    public com.lanlatro.epark.publics.bean.ResBaseList<com.lanlatro.epark.http.mode.ParkConsuInfo> listNews; //资讯条的资讯

    public MainItemInfo(int mainItemType, String layoutType) {
        this.mainItemType = mainItemType;
        this.layoutType = layoutType;
    }

    public MainItemInfo(int mainItemType, String layoutType, String content) {
        this(mainItemType, layoutType);
        this.content = content;
    }

    public MainItemInfo(int mainItemType, @DrawableRes int iconRes, String name, String content, boolean isShowRed, String layoutType) {
        // Delegating this way means mainItemType, layoutType and content are set by the shorter
        // constructors before the remaining fields.
        this(mainItemType, layoutType, content);
        this.iconRes = iconRes;
        this.name = name;
        this.isShowRed = isShowRed;
    }
}
