/*
 * Reply to getAvaliableStation, carrying ReCardSectionList entries in data and ResMonthCardInfo
 * entries in typelist.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

public class ReCardSectionModel extends ResBase {

    public List<ReCardSectionList> data;

    public List<ResMonthCardInfo> typelist;
}
