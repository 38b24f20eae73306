/*
 * Contract for wallet top-up. The view locks the button after submitting, shows tips on the
 * allowed range, refreshes the balance from AppPreferences and shows a promotion. RechargeCallback
 * adds no methods and marks a page opened from the wallet.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

/**
 * 钱包充值：页面与 presenter 之间的约定
 */
public interface RechargeContract {

    interface RechargeView extends ListFragmentCallback {

        /**
         * 提交充值后暂时禁用充值按钮（防止重复提交）
         */
        void lockRechargeButton();

        /**
         * 充值说明（金额范围等）
         */
        void showRechargeTips(String tips);

        /**
         * 余额已保存到 AppPreferences，刷新显示
         */
        void refreshBalance();

        /**
         * 充值成功后可分享的推广活动
         */
        void showPromotion(ResPromotionEntity promotion);
    }

    /**
     * 从钱包进入的充值页：充值成功后返回钱包
     */
    interface RechargeCallback extends RechargeView {
    }
}
