/*
 * A single-choice drop-down list of bound cars, labelled with the text that getCarnumberFormat
 * returns for each car.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;

/**
 * 办理月卡：车牌下拉列表，单选。
 */
public class MonthCardPlateAdapter extends MonthCardChoiceAdapter<BindCarInfo> {

    @Override
    protected String textOf(BindCarInfo item) {
        return item.getCarnumberFormat();
    }
}
