/*
 * Binds the twelve views of the invoice detail screen to the activity's fields. bind looks up each
 * id in the source, fails if the id is missing, and casts the view to the field's type. unbind
 * sets the same twelve fields back to null, in the same order as bind.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ElectronicInvoiceDetailActivity$$ViewBinder<T extends com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which fails when the id is absent from the source, with
    // castView, which checks the view's type. The quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.btn_invoice_detail_state, "field 'btnDetailState'");
    target.btnDetailState = finder.<Button>castView(view, R.id.btn_invoice_detail_state, "field 'btnDetailState'");
    view = finder.findRequiredView(source, R.id.rl_invoiced_view, "field 'rlInvoicedView'");
    target.rlInvoicedView = finder.<RelativeLayout>castView(view, R.id.rl_invoiced_view, "field 'rlInvoicedView'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_pdf, "field 'txPdf'");
    target.txPdf = finder.<TextView>castView(view, R.id.tx_invoice_detail_pdf, "field 'txPdf'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_email, "field 'txDetailEmail'");
    target.txDetailEmail = finder.<TextView>castView(view, R.id.tx_invoice_detail_email, "field 'txDetailEmail'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_time, "field 'txDetailTime'");
    target.txDetailTime = finder.<TextView>castView(view, R.id.tx_invoice_detail_time, "field 'txDetailTime'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_company, "field 'txDetailCompany'");
    target.txDetailCompany = finder.<TextView>castView(view, R.id.tx_invoice_detail_company, "field 'txDetailCompany'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_content, "field 'txDetailContent'");
    target.txDetailContent = finder.<TextView>castView(view, R.id.tx_invoice_detail_content, "field 'txDetailContent'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_price, "field 'txDetailPrice'");
    target.txDetailPrice = finder.<TextView>castView(view, R.id.tx_invoice_detail_price, "field 'txDetailPrice'");
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_apply_time, "field 'txDetailApplyTime'");
    target.txDetailApplyTime = finder.<TextView>castView(view, R.id.tx_invoice_detail_apply_time, "field 'txDetailApplyTime'");
    view = finder.findRequiredView(source, R.id.tx_invoice_input_tips, "field 'invoice_input_tips'");
    target.invoice_input_tips = finder.<TextView>castView(view, R.id.tx_invoice_input_tips, "field 'invoice_input_tips'");
    // ll_detail_company_code is declared as a plain View, so no cast is made and any view type
    // under this id is accepted.
    view = finder.findRequiredView(source, R.id.ll_detail_company_code, "field 'll_detail_company_code'");
    target.ll_detail_company_code = view;
    view = finder.findRequiredView(source, R.id.tx_invoice_detail_code, "field 'tx_invoice_detail_code'");
    target.tx_invoice_detail_code = finder.<TextView>castView(view, R.id.tx_invoice_detail_code, "field 'tx_invoice_detail_code'");
  }

  /**
   * Clears every bound field so the activity stops referencing the views. Any later access to
   * these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.btnDetailState = null;
    target.rlInvoicedView = null;
    target.txPdf = null;
    target.txDetailEmail = null;
    target.txDetailTime = null;
    target.txDetailCompany = null;
    target.txDetailContent = null;
    target.txDetailPrice = null;
    target.txDetailApplyTime = null;
    target.invoice_input_tips = null;
    target.ll_detail_company_code = null;
    target.tx_invoice_detail_code = null;
  }
}
