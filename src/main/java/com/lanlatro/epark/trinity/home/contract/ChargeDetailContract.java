/*
 * Declares the charge pile detail page's view: list-page callbacks plus setting the apply button's
 * text and whether it can be pressed.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 充电桩详情页面与 presenter 之间的约定
 */
public interface ChargeDetailContract {

    interface ChargeDetailView extends ListFragmentCallback {

        /**
         * 申请充电按钮的文字与可用状态
         */
        void setApplyButton(String btnContent, boolean isEnable);
    }
}
