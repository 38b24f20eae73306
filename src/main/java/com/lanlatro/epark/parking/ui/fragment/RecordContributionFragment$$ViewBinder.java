/*
 * Binds RecordContributionFragment's recycler list, empty view and tip text to views by resource
 * id, casting each to its field type; unbind sets all three back to null.
 */
package com.lanlatro.epark.parking.ui.fragment;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RecordContributionFragment$$ViewBinder<T extends RecordContributionFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes binding fail with the
   * field named in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ptrRv = finder.castView(finder.findRequiredView(source, R.id.ptr_rv,
        "field 'ptrRv'"), R.id.ptr_rv, "field 'ptrRv'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.list_no_data,
        "field 'emptyView'"), R.id.list_no_data, "field 'emptyView'");
    target.txTips = finder.castView(finder.findRequiredView(source, R.id.tx_contribute_tips,
        "field 'txTips'"), R.id.tx_contribute_tips, "field 'txTips'");
  }

  @Override public void unbind(T target) {
    target.ptrRv = null;
    target.emptyView = null;
    target.txTips = null;
  }
}
