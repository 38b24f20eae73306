/*
 * Binds RecordChargeFragment's list and empty-state fields to their views by resource id, casting
 * each to its field type; unbind sets both back to null.
 */
package com.lanlatro.epark.parking.ui.fragment;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RecordChargeFragment$$ViewBinder<T extends RecordChargeFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a missing id makes binding fail with the field named in the
   * error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ptrListviewStop = finder.castView(finder.findRequiredView(source, R.id.stop_ptr_listview,
        "field 'ptrListviewStop'"), R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.stopDetail_linear,
        "field 'emptyView'"), R.id.stopDetail_linear, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
