/*
 * Assigns the pull-to-refresh coupon list and its empty-state view to CouponActivity's fields,
 * both found by required id in the given source. On unbind it sets both fields back to null.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView checks that the found view is a PullToRefreshRecyclerView before the assignment.
    target.ptrCoupon = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptr_mcoupon, "field 'ptrCoupon'"), R.id.ptr_mcoupon, "field 'ptrCoupon'");
    target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_no_data, "field 'emptyView'"), R.id.coupon_no_data, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrCoupon = null;
    target.emptyView = null;
  }
}
