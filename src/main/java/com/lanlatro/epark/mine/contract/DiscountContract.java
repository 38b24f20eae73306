/*
 * Connects the discount page and its presenter: the view shows one discount activity, or receives
 * null when there is none, plus the list-screen callbacks.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 我的折扣：页面与 presenter 之间的约定
 */
public interface DiscountContract {

    interface DiscountView extends ListFragmentCallback {
        /**
         * 显示折扣活动；没有折扣时为 null
         */
        void showDiscount(ResDiscountDataEntity data);
    }

    /**
     * 折扣页面；它同时是 DiscountPresenter 的视图
     */
    interface IView extends DiscountView {
    }
}
