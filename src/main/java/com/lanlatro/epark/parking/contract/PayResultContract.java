/*
 * Contract for the payment result screen. Its only extra callback delivers a promotion that can be
 * shared after payment.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

/**
 * 支付结果页面与 presenter 之间的约定
 */
public interface PayResultContract {

    interface PayResultCallback extends ListFragmentCallback {

        /**
         * 支付后可分享的推广活动
         */
        void onPromotionResult(ResPromotionEntity entity);
    }
}
