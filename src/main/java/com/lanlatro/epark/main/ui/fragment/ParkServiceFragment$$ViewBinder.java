/*
 * Finds the fragment's header, list and empty-state views in the given source and stores them in
 * the target's fields. It also sends clicks on the two header controls to the target's onViewClick
 * through debounced listeners. unbind clears only the four fields, and the click listeners stay
 * attached to their views.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ParkServiceFragment$$ViewBinder<T extends ParkServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent, so every bound
        // view must exist in the inflated layout.
        target.headSearch = (View) finder.findRequiredView(source, R.id.head_parknear_search, "field 'headSearch'");
        View view = (View) finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRigh' and method 'onViewClick'");
        target.txHeadRigh = (TextView) finder.castView(view, R.id.head_right_tv, "field 'txHeadRigh'");
        // The debouncing listener suppresses rapid repeat taps, so a double tap triggers
        // onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ptrCoupon = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.ptr_mcoupon, "field 'ptrCoupon'"), R.id.ptr_mcoupon,
                "field 'ptrCoupon'");
        target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id
                .coupon_no_data, "field 'emptyView'"), R.id.coupon_no_data, "field 'emptyView'");
        ((View) finder.findRequiredView(source, R.id.head_right_search, "method 'onViewClick'")).setOnClickListener
                (new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.headSearch = null;
        target.txHeadRigh = null;
        target.ptrCoupon = null;
        target.emptyView = null;
    }
}
