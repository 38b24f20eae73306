/*
 * Attaches RechargeFragment's view fields to the views of its inflated layout, and detaches them
 * again. bind finds each view by resource id in source and stores it on target, casting it to the
 * field's type where needed. unbind sets the same fields back to null, so the fragment may use
 * them only between the two calls.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from source, so every
   * one of these ids must exist in the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTipsLayout = finder.findRequiredView(source, R.id.recharge_tips_layout, "field 'mTipsLayout'");
    target.mTipsTv = finder.castView((View) finder.findRequiredView(source, R.id.recharge_tips, "field 'mTipsTv'"), R.id.recharge_tips, "field 'mTipsTv'");
    target.mTipsClose = finder.findRequiredView(source, R.id.recharge_tips_close, "field 'mTipsClose'");
    target.mAmountRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.amount_recycler_view, "field 'mAmountRecyclerView'"), R.id.amount_recycler_view, "field 'mAmountRecyclerView'");
    target.mAmountEdit = finder.castView((View) finder.findRequiredView(source, R.id.recharge_amount_input, "field 'mAmountEdit'"), R.id.recharge_amount_input, "field 'mAmountEdit'");
    target.mAmountClose = finder.findRequiredView(source, R.id.recharge_amount_close, "field 'mAmountClose'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recharge_recycler_view, "field 'mRecyclerView'"), R.id.recharge_recycler_view, "field 'mRecyclerView'");
    target.mRechargeBtn = finder.castView((View) finder.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn'"), R.id.recharge_btn, "field 'mRechargeBtn'");
  }

  /**
   * Dropping the references keeps target from holding on to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.mTipsLayout = null;
    target.mTipsTv = null;
    target.mTipsClose = null;
    target.mAmountRecyclerView = null;
    target.mAmountEdit = null;
    target.mAmountClose = null;
    target.mRecyclerView = null;
    target.mRechargeBtn = null;
  }
}
