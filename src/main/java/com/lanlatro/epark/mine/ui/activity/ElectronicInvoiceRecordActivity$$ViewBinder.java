/*
 * Binds the record screen's pull-to-refresh list and empty-state view onto the activity's fields,
 * casting each found view to its field type and failing with the given description if it is
 * missing; unbind clears both fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ElectronicInvoiceRecordActivity$$ViewBinder<T extends ElectronicInvoiceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    target.ptrInvoice = finder.castView(view, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    view = finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.electronic_invoice_no_data, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.ptrInvoice = null;
    target.emptyView = null;
  }
}
