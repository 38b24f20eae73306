/*
 * A single type represents the section list, each section header and each berth row, built from
 * server fields plus three transient flags for an expandable list. setItemToGroup marks a row as a
 * visible, collapsed header. Berth rows are hidden with setGone and shown again by toggling
 * setVisiChanged, while setArrowChanged flips a header's arrow.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.List;

/**
 * 可预约的车位。作为列表结果时 data 为各路段（分组），每个路段的 sectionlist 为其可预约泊位；
 * 作为列表项时为一个路段（分组头）或一个泊位。分组、展开、显示状态只在本地使用。
 */
public class ResReservedStopInfo extends ResBaseList<ResReservedStopInfo> {
    public String sectionid;        //路段编号
    public String sectionname;      //路段名称
    public String canname;          //所属区县
    public String address;          //路段地址
    public int freecount;           //路段内现可预约的泊位数
    public List<ResReservedStopInfo> sectionlist;   //路段内的泊位
    public String berthcode;        //泊位编号
    public int berthstate;          //1-可预约，0-已被占用或已预约

    /** 作为搜索结果显示（显示路段名与泊位号） */
    public boolean searchable;

    /**
     * Marked transient, so serialization leaves them out; a new item starts as a visible,
     * collapsed, non-group row.
     */
    private transient boolean group;
    private transient boolean gone;
    private transient boolean expanded;

    /**
     * 是否为分组头（路段）
     */
    public boolean isGroup() {
        return group;
    }

    /**
     * 设为分组头：收起状态
     */
    public void setItemToGroup() {
        group = true;
        gone = false;
        expanded = false;
    }

    /**
     * 隐藏该行（收起的分组下的泊位）
     */
    public void setGone() {
        gone = true;
    }

    /**
     * 切换该行的显示/隐藏
     */
    public void setVisiChanged() {
        // Toggles rather than sets, so calling it twice restores the previous state.
        gone = !gone;
    }

    /**
     * 切换分组箭头的展开/收起
     */
    public void setArrowChanged() {
        expanded = !expanded;
    }

    public boolean isVisible() {
        return !gone;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 泊位现在能否预约
     */
    public boolean isEnable() {
        // Only berthstate 1 is bookable; 0 and any other value count as not bookable.
        return berthstate == 1;
    }
}
