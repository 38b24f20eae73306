/*
 * Attaches and detaches the pull-to-refresh recycler list and the empty-state view of
 * RefreshNewsActivity. bind finds each by resource id in source as a required lookup, which fails
 * naming the quoted field when the layout lacks it, and casts it onto the target. unbind clears
 * both fields to null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshNewsActivity$$ViewBinder<T extends RefreshNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ptrListViewPayOther = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.pay_other_history_ptr_listview, "field 'ptrListViewPayOther'"), R.id.pay_other_history_ptr_listview, "field 'ptrListViewPayOther'");
    target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.pay_other_history_no_data, "field 'emptyView'"), R.id.pay_other_history_no_data, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.ptrListViewPayOther = null;
    target.emptyView = null;
  }
}
