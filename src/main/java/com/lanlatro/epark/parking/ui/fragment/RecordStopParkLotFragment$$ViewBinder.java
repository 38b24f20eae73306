/*
 * Wires the list and empty-view fields of RecordStopParkLotFragment by id from source, and unbind
 * nulls them again.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

public class RecordStopParkLotFragment$$ViewBinder<T extends RecordStopParkLotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in the error.
    view = finder.findRequiredView(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    target.ptrListviewStop = finder.castView(view, R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    view = finder.findRequiredView(source, R.id.stopDetail_linear, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.stopDetail_linear, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
