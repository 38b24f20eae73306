/*
 * Response holding the user's month cards; data starts as an empty list rather than null.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 已办理的月卡列表
 */
public class ResMonthCardList extends ResBase {
    public List<ResMonthCardInfo> data = new ArrayList<>();
}
