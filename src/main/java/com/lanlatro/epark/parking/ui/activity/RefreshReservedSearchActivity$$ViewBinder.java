/*
 * Binds the search screen's list, empty view, search field and filter notice into the activity,
 * and attaches a click handler to the cancel text. Each field gets the view found by id, cast to
 * its type. The cancel view is wired through DebouncingOnClickListener, which ButterKnife uses to
 * drop rapid repeat clicks, and forwards to target.click. unbind clears the four fields but does
 * not detach the click listener.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshReservedSearchActivity$$ViewBinder<T extends RefreshReservedSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ptrCoupon = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptr_coupon_search, "field 'ptrCoupon'"), R.id.ptr_coupon_search, "field 'ptrCoupon'");
        target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.coupon_no_data, "field 'emptyView'"), R.id.coupon_no_data, "field 'emptyView'");
        target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reserved_search, "field 'etSearch'"), R.id.et_reserved_search, "field 'etSearch'");
        target.llFilterView = (View) finder.findRequiredView(source, R.id.ll_has_no_filter, "field 'llFilterView'");
        // The message names "method 'click'", so a missing cancel view is reported against the
        // handler rather than a field.
        View view = (View) finder.findRequiredView(source, R.id.tx_reserved_cancel, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ptrCoupon = null;
        target.emptyView = null;
        target.etSearch = null;
        target.llFilterView = null;
    }
}
