/*
 * Looks up each view of an ElectronicInvoiceRoadFragment layout by resource id, casts it and
 * stores it in the matching fragment field, then routes clicks on four views to the fragment's
 * btnClick or onViewClick handlers. bind must run before the fragment touches those fields, and
 * unbind clears the same ten view fields afterwards. If a required id is absent from the source,
 * findRequiredView throws, and the quoted field or method description names what was missing.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ElectronicInvoiceRoadFragment$$ViewBinder<T extends ElectronicInvoiceRoadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        //普通注解
        target.ptrInvoice = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'"), R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
        target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'"), R.id.electronic_invoice_no_data, "field 'emptyView'");
        // rlBottom and llInvoiceAll are kept as plain View, so no castView check is made; the
        // fragment only changes their visibility or gives them a click listener.
        target.rlBottom = (View) finder.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
        target.checkBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_invoice_all, "field 'checkBox'"), R.id.cb_invoice_all, "field 'checkBox'");
        target.llInvoiceAll = (View) finder.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
        //注解绑定的同时，通过target对象支持内部监听
        View view = (View) finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight' and method 'btnClick'");
        // The header view comes from the single lookup above and is both stored and given a
        // listener, so the same instance serves as txHeadRight and as a btnClick source.
        target.txHeadRight = (TextView) finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
        // ButterKnife's debouncing listener drops a second click that arrives before it re-enables
        // itself, so a double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        target.llInvoiceTips = (View) finder.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
        target.rlNoDataTips = (View) finder.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
        target.txCheckInfoCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'"), R.id.tx_check_info_count, "field 'txCheckInfoCount'");
        target.txCheckInfoMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'"), R.id.tx_check_info_money, "field 'txCheckInfoMoney'");
        ((View) finder.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The apply-tips and history texts are looked up only to attach listeners; no field
            // holds them, so unbind has nothing to clear for them.
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Nulls only the ten view fields assigned in bind; the listeners set in bind are not removed
     * here.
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
