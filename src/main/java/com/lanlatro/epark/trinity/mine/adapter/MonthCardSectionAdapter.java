/*
 * A single-choice drop-down list of sites, labelled with each site's sectionname; a null name
 * shows as empty text.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import com.lanlatro.epark.trinity.mine.entity.ReCardSectionInfo;

/**
 * 办理月卡：站点下拉列表，单选。
 */
public class MonthCardSectionAdapter extends MonthCardChoiceAdapter<ReCardSectionInfo> {

    @Override
    protected String textOf(ReCardSectionInfo item) {
        return item.sectionname;
    }
}
