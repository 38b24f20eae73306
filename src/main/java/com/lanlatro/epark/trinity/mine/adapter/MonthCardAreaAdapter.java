/*
 * A single-choice drop-down list of districts, which labels each entry with its canname through
 * the shared choice adapter.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import com.lanlatro.epark.trinity.mine.entity.ReCardSectionList;

/**
 * 办理月卡：行政区下拉列表，单选。
 */
public class MonthCardAreaAdapter extends MonthCardChoiceAdapter<ReCardSectionList> {

    @Override
    protected String textOf(ReCardSectionList item) {
        return item.canname;
    }
}
