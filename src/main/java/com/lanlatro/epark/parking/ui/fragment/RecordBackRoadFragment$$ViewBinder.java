/*
 * Connects three fields of RecordBackRoadFragment to views in its layout. bind finds each view by
 * resource id in the source, casts it to the field's type and stores it; unbind clears the same
 * fields.
 */
package com.lanlatro.epark.parking.ui.fragment;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RecordBackRoadFragment$$ViewBinder<T extends RecordBackRoadFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if a layout lacks one of these ids, binding fails and
   * the quoted field name appears in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ptrListviewStop = finder.castView(finder.findRequiredView(source, R.id.stop_ptr_listview,
        "field 'ptrListviewStop'"), R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.stopDetail_linear,
        "field 'emptyView'"), R.id.stopDetail_linear, "field 'emptyView'");
    target.txBackTotal = finder.castView(finder.findRequiredView(source, R.id.tx_back_total,
        "field 'txBackTotal'"), R.id.tx_back_total, "field 'txBackTotal'");
  }

  @Override public void unbind(T target) {
    target.ptrListviewStop = null;
    target.emptyView = null;
    target.txBackTotal = null;
  }
}
