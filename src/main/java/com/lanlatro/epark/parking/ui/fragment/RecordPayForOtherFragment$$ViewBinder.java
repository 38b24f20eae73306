/*
 * Wires the five view fields of RecordPayForOtherFragment. bind looks up each view by id in source
 * through the finder and casts it to the field's type. unbind clears the same fields so the
 * fragment stops holding the views.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RecordPayForOtherFragment$$ViewBinder<T extends RecordPayForOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain every id used here.
    view = finder.findRequiredView(source, R.id.pay_other_ptr_listview, "field 'ptrListViewPayOther'");
    target.ptrListViewPayOther = finder.castView(view, R.id.pay_other_ptr_listview, "field 'ptrListViewPayOther'");
    view = finder.findRequiredView(source, R.id.pay_other_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.pay_other_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.et_pay_other_plate_search, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_pay_other_plate_search, "field 'etPlate'");
    view = finder.findRequiredView(source, R.id.btn_clear_search_text, "field 'btnClear'");
    // btnClear is declared as a plain View, so it is assigned without a cast.
    target.btnClear = view;
    view = finder.findRequiredView(source, R.id.tx_pay_other_search_tips, "field 'txSearchTips'");
    target.txSearchTips = finder.castView(view, R.id.tx_pay_other_search_tips, "field 'txSearchTips'");
  }

  @Override
  public void unbind(T target) {
    target.ptrListViewPayOther = null;
    target.emptyView = null;
    target.etPlate = null;
    target.btnClear = null;
    target.txSearchTips = null;
  }
}
