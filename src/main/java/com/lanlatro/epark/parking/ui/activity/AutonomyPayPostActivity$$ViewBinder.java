/*
 * Connects each view that the pay-post screen's layout must contain to the matching field of the
 * activity, and routes taps on the pay button to the activity's click method. bind runs one
 * find-then-assign step per field and casts only for fields typed as specific widgets. unbind
 * reverses it by clearing all 22 field references. bind must run after the layout is inflated,
 * since every lookup is required.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class AutonomyPayPostActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each lookup's description string names the
    // field, and the method for the button, so a missing id produces a readable error from
    // findRequiredView.
    View view;
    view = finder.findRequiredView(source, R.id.ptr_auto_scroll, "field 'ptrAuto'");
    // castView converts the found View to the field's declared type, here the pull-to-refresh
    // scroll view, so a layout element of a different type fails at bind time rather than on first
    // use.
    target.ptrAuto = finder.castView(view, R.id.ptr_auto_scroll, "field 'ptrAuto'");
    view = finder.findRequiredView(source, R.id.cardview_auto_detail, "field 'cardView'");
    // cardView is declared as a plain View, so the found view is assigned without a cast; the same
    // holds for lineAutoTimeIn, rlAutoResult, ll_pay_tip_icon and llCouponRoot.
    target.cardView = view;
    view = finder.findRequiredView(source, R.id.list_no_data_auto_post, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.list_no_data_auto_post, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tx_auto_plate_num, "field 'txAutoPlateNum'");
    target.txAutoPlateNum = finder.castView(view, R.id.tx_auto_plate_num, "field 'txAutoPlateNum'");
    view = finder.findRequiredView(source, R.id.tx_auto_money, "field 'txAutoMoney'");
    target.txAutoMoney = finder.castView(view, R.id.tx_auto_money, "field 'txAutoMoney'");
    view = finder.findRequiredView(source, R.id.auto_rl_money, "field 'autoRlMoney'");
    target.autoRlMoney = finder.castView(view, R.id.auto_rl_money, "field 'autoRlMoney'");
    view = finder.findRequiredView(source, R.id.tx_auto_location, "field 'txAutoLocation'");
    target.txAutoLocation = finder.castView(view, R.id.tx_auto_location, "field 'txAutoLocation'");
    view = finder.findRequiredView(source, R.id.tx_auto_berth, "field 'txAutoBerth'");
    target.txAutoBerth = finder.castView(view, R.id.tx_auto_berth, "field 'txAutoBerth'");
    view = finder.findRequiredView(source, R.id.tx_auto_time_in, "field 'txAutoTimeIn'");
    target.txAutoTimeIn = finder.castView(view, R.id.tx_auto_time_in, "field 'txAutoTimeIn'");
    view = finder.findRequiredView(source, R.id.line_auto_time_in, "field 'lineAutoTimeIn'");
    target.lineAutoTimeIn = view;
    view = finder.findRequiredView(source, R.id.tx_auto_has_pay, "field 'txAutoHasPay'");
    target.txAutoHasPay = finder.castView(view, R.id.tx_auto_has_pay, "field 'txAutoHasPay'");
    view = finder.findRequiredView(source, R.id.tx_auto_should_pay, "field 'txAutoShouldPay'");
    target.txAutoShouldPay = finder.castView(view, R.id.tx_auto_should_pay, "field 'txAutoShouldPay'");
    view = finder.findRequiredView(source, R.id.rl_auto_post_btn, "field 'rlAutoResult'");
    target.rlAutoResult = view;
    // The pay button is both stored in a field and given a click handler, which is why its
    // description mentions the method 'click' as well.
    view = finder.findRequiredView(source, R.id.btn_atuo_pay, "field 'btnAtuoPay' and method 'click'");
    target.btnAtuoPay = finder.castView(view, R.id.btn_atuo_pay, "field 'btnAtuoPay'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so taps in
    // quick succession are forwarded once rather than repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the tapped view along so the activity's click method can switch on its id.
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_has_pay_tip, "field 'txHasPayTip'");
    target.txHasPayTip = finder.castView(view, R.id.tx_has_pay_tip, "field 'txHasPayTip'");
    view = finder.findRequiredView(source, R.id.tx_pay_tip, "field 'txPayTip'");
    target.txPayTip = finder.castView(view, R.id.tx_pay_tip, "field 'txPayTip'");
    view = finder.findRequiredView(source, R.id.tx_has_pay_tip_title, "field 'tx_has_pay_tip_title'");
    target.tx_has_pay_tip_title = finder.castView(view, R.id.tx_has_pay_tip_title, "field 'tx_has_pay_tip_title'");
    view = finder.findRequiredView(source, R.id.tx_auto_time_length, "field 'tx_auto_time_length'");
    target.tx_auto_time_length = finder.castView(view, R.id.tx_auto_time_length, "field 'tx_auto_time_length'");
    view = finder.findRequiredView(source, R.id.ll_pay_tip_icon, "field 'll_pay_tip_icon'");
    target.ll_pay_tip_icon = view;
    view = finder.findRequiredView(source, R.id.item_coupon_operate_layout, "field 'llCouponRoot'");
    target.llCouponRoot = view;
    view = finder.findRequiredView(source, R.id.tx_coupon_money, "field 'txCouponMoney'");
    target.txCouponMoney = finder.castView(view, R.id.tx_coupon_money, "field 'txCouponMoney'");
    view = finder.findRequiredView(source, R.id.tx_coupon_count, "field 'txCouponCount'");
    target.txCouponCount = finder.castView(view, R.id.tx_coupon_count, "field 'txCouponCount'");
  }

  @Override
  public void unbind(T target) {
    target.ptrAuto = null;
    target.cardView = null;
    target.emptyView = null;
    target.txAutoPlateNum = null;
    target.txAutoMoney = null;
    target.autoRlMoney = null;
    target.txAutoLocation = null;
    target.txAutoBerth = null;
    target.txAutoTimeIn = null;
    target.lineAutoTimeIn = null;
    target.txAutoHasPay = null;
    target.txAutoShouldPay = null;
    target.rlAutoResult = null;
    target.btnAtuoPay = null;
    target.txHasPayTip = null;
    target.txPayTip = null;
    target.tx_has_pay_tip_title = null;
    target.tx_auto_time_length = null;
    target.ll_pay_tip_icon = null;
    target.llCouponRoot = null;
    target.txCouponMoney = null;
    target.txCouponCount = null;
  }
}
