/*
 * Looks up each view of the ReservedApplyActivity layout by id, casts it to its field's type and
 * stores it on the activity. It also routes taps on the car-bind text and the apply button to the
 * activity's click method. bind has to run after the layout is set, because findRequiredView
 * throws when an id is absent, and the description string names the field in that error. unbind
 * clears the same nine fields so the activity stops pointing at the views.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ReservedApplyActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.ReservedApplyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup: each view is found, then cast and stored before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tx_reserved_berth_loc, "field 'txBerthLoc'");
    target.txBerthLoc = finder.castView(view, R.id.tx_reserved_berth_loc, "field 'txBerthLoc'");
    view = finder.findRequiredView(source, R.id.tx_reserved_berth, "field 'txBerthNum'");
    target.txBerthNum = finder.castView(view, R.id.tx_reserved_berth, "field 'txBerthNum'");
    view = finder.findRequiredView(source, R.id.rg_reserved, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_reserved, "field 'radioGroup'");
    // The description names both the field and the click method, so a missing view reports both of
    // its uses.
    view = finder.findRequiredView(source, R.id.tx_car_bind, "field 'txCarBind' and method 'click'");
    target.txCarBind = finder.castView(view, R.id.tx_car_bind, "field 'txCarBind'");
    // ButterKnife's debouncing listener filters out rapid repeat taps before forwarding to the
    // activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Both listeners call the same method, and click tells the two views apart by id.
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_reserved_apply, "field 'rvReservedApply'");
    target.rvReservedApply = finder.castView(view, R.id.rv_reserved_apply, "field 'rvReservedApply'");
    view = finder.findRequiredView(source, R.id.btn_to_apply, "field 'btnToApply' and method 'click'");
    target.btnToApply = finder.castView(view, R.id.btn_to_apply, "field 'btnToApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_has_pay_tip_title, "field 'txTipTitle'");
    target.txTipTitle = finder.castView(view, R.id.tx_has_pay_tip_title, "field 'txTipTitle'");
    view = finder.findRequiredView(source, R.id.tx_has_pay_tip, "field 'txTip'");
    target.txTip = finder.castView(view, R.id.tx_has_pay_tip, "field 'txTip'");
    view = finder.findRequiredView(source, R.id.rl_reserved_apply_tips, "field 'rlTips'");
    target.rlTips = finder.castView(view, R.id.rl_reserved_apply_tips, "field 'rlTips'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the order bind set them.
    target.txBerthLoc = null;
    target.txBerthNum = null;
    target.radioGroup = null;
    target.txCarBind = null;
    target.rvReservedApply = null;
    target.btnToApply = null;
    target.txTipTitle = null;
    target.txTip = null;
    target.rlTips = null;
  }
}
