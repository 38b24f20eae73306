/*
 * Connects three views of the invoice list screen to the activity's fields. bind looks up each id
 * in the source, requires that it exist and casts it to the field's type. unbind clears the same
 * three fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ElectronicInvoiceActivity$$ViewBinder<T extends com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view has the wrong
    // type. In either case the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    target.ptrInvoice = finder.<PullToRefreshRecyclerView>castView(view, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    view = finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'");
    target.emptyView = finder.<ListNoDataView>castView(view, R.id.electronic_invoice_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'");
    target.txHeadRight = finder.<TextView>castView(view, R.id.head_right_tv, "field 'txHeadRight'");
  }

  @Override
  public void unbind(T target) {
    target.ptrInvoice = null;
    target.emptyView = null;
    target.txHeadRight = null;
  }
}
