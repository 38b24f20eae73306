/*
 * Callback through which the screen listing a user's month cards receives them, in addition to the
 * shared list-screen callbacks.
 */
package com.lanlatro.epark.trinity.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.List;

/**
 * 我的月卡列表的视图约定
 */
public interface MonthCardListContract {

    interface MonthCardListCallback extends ListFragmentCallback {
        /**
         * 已办理的月卡（不为 null）
         */
        void showMonthCards(List<ResMonthCardInfo> data);
    }
}
