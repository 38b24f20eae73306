/*
 * Attaches RechargeFragment2's header, radio-group and amount views to the fields of target, and
 * detaches them again. bind looks each view up by resource id in source and casts it to its
 * field's type, except for the back button, which is a plain View. unbind sets every bound field
 * back to null, so the fragment may use them only between the two calls.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RechargeFragment2$$ViewBinder<T extends RechargeFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from source, so the
   * layout must contain all thirteen ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'txTitle'"), R.id.head_title, "field 'txTitle'");
    target.backButton = finder.findRequiredView(source, R.id.back_btn, "field 'backButton'");
    target.txHeadRight = finder.castView((View) finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'"), R.id.head_right_tv, "field 'txHeadRight'");
    target.wayGroup = finder.castView((View) finder.findRequiredView(source, R.id.raido_recharge_way, "field 'wayGroup'"), R.id.raido_recharge_way, "field 'wayGroup'");
    target.moneyGroup = finder.castView((View) finder.findRequiredView(source, R.id.raido_recharge_money, "field 'moneyGroup'"), R.id.raido_recharge_money, "field 'moneyGroup'");
    target.moneyUserTv = finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'moneyUserTv'"), R.id.money_tv, "field 'moneyUserTv'");
    target.moneyEdit = finder.castView((View) finder.findRequiredView(source, R.id.money_rechargeEdit, "field 'moneyEdit'"), R.id.money_rechargeEdit, "field 'moneyEdit'");
    // The field money_btn is filled from R.id.recharge_btn, the id that onClick switches on.
    target.money_btn = finder.castView((View) finder.findRequiredView(source, R.id.recharge_btn, "field 'money_btn'"), R.id.recharge_btn, "field 'money_btn'");
    target.txLimitTips = finder.castView((View) finder.findRequiredView(source, R.id.tx_limit_tips, "field 'txLimitTips'"), R.id.tx_limit_tips, "field 'txLimitTips'");
    target.radioButton_50 = finder.castView((View) finder.findRequiredView(source, R.id.getmoney_50, "field 'radioButton_50'"), R.id.getmoney_50, "field 'radioButton_50'");
    target.radioButton_100 = finder.castView((View) finder.findRequiredView(source, R.id.getmoney_100, "field 'radioButton_100'"), R.id.getmoney_100, "field 'radioButton_100'");
    target.radioButton_200 = finder.castView((View) finder.findRequiredView(source, R.id.getmoney_200, "field 'radioButton_200'"), R.id.getmoney_200, "field 'radioButton_200'");
    target.radioButton_500 = finder.castView((View) finder.findRequiredView(source, R.id.getmoney_500, "field 'radioButton_500'"), R.id.getmoney_500, "field 'radioButton_500'");
  }

  /**
   * Clearing must cover the same fields that bind set, or the fragment would keep stale views.
   */
  @Override
  public void unbind(T target) {
    target.txTitle = null;
    target.backButton = null;
    target.txHeadRight = null;
    target.wayGroup = null;
    target.moneyGroup = null;
    target.moneyUserTv = null;
    target.moneyEdit = null;
    target.money_btn = null;
    target.txLimitTips = null;
    target.radioButton_50 = null;
    target.radioButton_100 = null;
    target.radioButton_200 = null;
    target.radioButton_500 = null;
  }
}
