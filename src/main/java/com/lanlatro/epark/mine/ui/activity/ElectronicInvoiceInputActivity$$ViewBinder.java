/*
 * Binds the views of the invoice input layout onto the activity's package-visible fields and wires
 * up its submit button. bind finds each required view by id in the source and casts it to the
 * field's type, and fails with the given description if a view is missing. unbind clears the same
 * fields so the binder no longer points the activity at its views.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ElectronicInvoiceInputActivity$$ViewBinder<T extends ElectronicInvoiceInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_invoice_input, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_invoice_input, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.et_invoice_company, "field 'etInvoiceCompany'");
    target.etInvoiceCompany = finder.castView(view, R.id.et_invoice_company, "field 'etInvoiceCompany'");
    view = finder.findRequiredView(source, R.id.et_invoice_content, "field 'etInvoiceContent'");
    target.etInvoiceContent = finder.castView(view, R.id.et_invoice_content, "field 'etInvoiceContent'");
    view = finder.findRequiredView(source, R.id.et_invoice_price, "field 'etInvoicePrice'");
    target.etInvoicePrice = finder.castView(view, R.id.et_invoice_price, "field 'etInvoicePrice'");
    view = finder.findRequiredView(source, R.id.et_invoice_email, "field 'etInvoiceEmail'");
    target.etInvoiceEmail = finder.castView(view, R.id.et_invoice_email, "field 'etInvoiceEmail'");
    view = finder.findRequiredView(source, R.id.et_invoice_code, "field 'etInvoiceCode'");
    target.etInvoiceCode = finder.castView(view, R.id.et_invoice_code, "field 'etInvoiceCode'");
    view = finder.findRequiredView(source, R.id.ll_invoice_code, "field 'llInvoiceCode'");
    // The field is declared as a plain View, so no cast is needed.
    target.llInvoiceCode = view;
    view = finder.findRequiredView(source, R.id.tx_invoice_title_tips, "field 'txTitleTips'");
    target.txTitleTips = finder.castView(view, R.id.tx_invoice_title_tips, "field 'txTitleTips'");
    // The description names both the field and btnClick because this one view backs both bindings.
    view = finder.findRequiredView(source, R.id.btn_invoice_input, "field 'btnInput' and method 'btnClick'");
    target.btnInput = finder.castView(view, R.id.btn_invoice_input, "field 'btnInput'");
    // DebouncingOnClickListener lets one click through and ignores further clicks on debounced
    // views until the next main-loop pass, so a quick double tap reaches btnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.btnClick(clickedView);
      }
    });
  }

  /**
   * Clears each of the nine fields that bind set; the click listener stays attached to the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.etInvoiceCompany = null;
    target.etInvoiceContent = null;
    target.etInvoicePrice = null;
    target.etInvoiceEmail = null;
    target.etInvoiceCode = null;
    target.llInvoiceCode = null;
    target.txTitleTips = null;
    target.btnInput = null;
  }
}
