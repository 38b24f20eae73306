/*
 * Declares the quick-charge page's view: list-page callbacks plus one flag that allows or blocks
 * applying for the typed pile number.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 快速充电（输入充电桩编号）：页面与 presenter 之间的约定
 */
public interface ChargeContract {

    interface ChargeView extends ListFragmentCallback {

        /**
         * 编号校验结果：true 时可以申请充电
         */
        void onApplyEnableChanged(boolean isEnable);
    }
}
