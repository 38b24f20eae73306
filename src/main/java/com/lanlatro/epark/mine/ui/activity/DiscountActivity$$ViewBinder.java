/*
 * Binds the discount screen's six views, looked up by required id in the given source, to
 * DiscountActivity's fields, and clears every one of them on unbind.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class DiscountActivity$$ViewBinder<T extends DiscountActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The first three fields are typed as View, so the found view is assigned without a castView
    // check.
    target.list_no_data = (View) finder.findRequiredView(source, R.id.list_no_data, "field 'list_no_data'");
    target.layout_discount_panel = (View) finder.findRequiredView(source, R.id.layout_discount_panel, "field 'layout_discount_panel'");
    target.iv_discount_valid = (View) finder.findRequiredView(source, R.id.iv_discount_valid, "field 'iv_discount_valid'");
    // The three text fields go through castView, which checks that the found view is a TextView
    // before assignment.
    target.tx_discount_rate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_discount_rate, "field 'tx_discount_rate'"), R.id.tx_discount_rate, "field 'tx_discount_rate'");
    target.tx_discount_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_discount_name, "field 'tx_discount_name'"), R.id.tx_discount_name, "field 'tx_discount_name'");
    target.tx_discount_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_discount_time, "field 'tx_discount_time'"), R.id.tx_discount_time, "field 'tx_discount_time'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views from the activity after unbinding.
    target.list_no_data = null;
    target.layout_discount_panel = null;
    target.iv_discount_valid = null;
    target.tx_discount_rate = null;
    target.tx_discount_name = null;
    target.tx_discount_time = null;
  }
}
