package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 我的优惠券：页面与 presenter 之间的约定
 */
public interface CouponContract {

    /**
     * 优惠券 presenter 所需的视图（提示、加载框来自 ListFragmentCallback）
     */
    interface CouponView extends ListFragmentCallback {
    }

    /**
     * 优惠券列表页面；它同时是 CouponPresenter 的视图
     */
    interface IView extends CouponView {
    }
}
