/*
 * Reuses ReservedStopListModel's request unchanged except for the keyword, so a search keeps its
 * city and paging parameters.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;

/**
 * 搜索可预约的车位：关键字取搜索页当前输入的 RefreshReservedSearchActivity.searchKeyword
 */
public class ReservedSearchModel extends ReservedStopListModel {

    @Override
    protected String getKeyword() {
        return RefreshReservedSearchActivity.searchKeyword;
    }
}
