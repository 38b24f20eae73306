/*
 * Callbacks for the month card detail screen: it receives a card's charge information and, once an
 * application is accepted, the result that leads on to payment, in addition to the shared
 * list-screen callbacks.
 */
package com.lanlatro.epark.trinity.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.trinity.mine.entity.ReCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

/**
 * 月卡详情（办理、续费）的视图约定
 */
public interface MonthCardDetailContract {

    interface MonthCardDetailCallback extends ListFragmentCallback {

        /**
         * 月卡收费信息
         */
        void showMonthCardInfo(ResMonthCardInfo cardInfo);

        /**
         * 月卡受理成功，随后支付
         */
        void onApplySuccess(ReCardApplyResult result);
    }
}
