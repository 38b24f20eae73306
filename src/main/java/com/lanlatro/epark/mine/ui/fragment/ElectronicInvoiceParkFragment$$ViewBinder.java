/*
 * Connects the invoice fragment's views to its fields and click handlers. bind finds each required
 * view under the source by resource id and stores it in the target's field, casting it when the
 * field's type is narrower than View. It also attaches debouncing click listeners: the header
 * right text and the next button call btnClick, and the apply-tips and history texts call
 * onViewClick. unbind clears the stored view fields but leaves the listeners attached.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ElectronicInvoiceParkFragment$$ViewBinder<T extends com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceParkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, so the layout must hold all ten field
   * views plus the three views that only get listeners. The quoted strings are used only in that
   * error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    target.ptrInvoice = finder.castView(view, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    view = finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.electronic_invoice_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.rlBottom = view;
    view = finder.findRequiredView(source, R.id.cb_invoice_all, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.cb_invoice_all, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
    target.llInvoiceAll = view;
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight' and method 'btnClick'");
    target.txHeadRight = finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
    // DebouncingOnClickListener drops a click that follows another too quickly, which guards
    // against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
    target.llInvoiceTips = view;
    view = finder.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
    target.rlNoDataTips = view;
    view = finder.findRequiredView(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'");
    target.txCheckInfoCount = finder.castView(view, R.id.tx_check_info_count, "field 'txCheckInfoCount'");
    view = finder.findRequiredView(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'");
    target.txCheckInfoMoney = finder.castView(view, R.id.tx_check_info_money, "field 'txCheckInfoMoney'");
    // The next button has no field and only gets a listener. It shares btnClick, which tells its
    // two sources apart by view id.
    view = finder.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views and still
   * reference the target.
   */
  @Override
  public void unbind(T target) {
    target.ptrInvoice = null;
    target.emptyView = null;
    target.rlBottom = null;
    target.checkBox = null;
    target.llInvoiceAll = null;
    target.txHeadRight = null;
    target.llInvoiceTips = null;
    target.rlNoDataTips = null;
    target.txCheckInfoCount = null;
    target.txCheckInfoMoney = null;
  }
}
