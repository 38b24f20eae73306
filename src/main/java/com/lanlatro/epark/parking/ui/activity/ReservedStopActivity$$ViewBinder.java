/*
 * Wires ReservedStopActivity's views to its fields when bind runs and releases them in unbind.
 * Each id is looked up in source and must exist. Views whose field needs a narrower type go
 * through castView. The search row also gets a click listener that forwards to target.viewClick.
 * unbind sets every field bind assigned back to null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ReservedStopActivity$$ViewBinder<T extends ReservedStopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source; castView then converts the found view to the declared field type.
        view = finder.findRequiredView(source, R.id.ptr_coupon_stop, "field 'ptrCoupon'");
        target.ptrCoupon = finder.castView(view, R.id.ptr_coupon_stop, "field 'ptrCoupon'");
        view = finder.findRequiredView(source, R.id.coupon_no_data, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.coupon_no_data, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.rl_viewpager, "field 'rootPager'");
        // rootPager, rlIndicator and llSearch are declared as plain View, so they are assigned
        // without a cast.
        target.rootPager = view;
        view = finder.findRequiredView(source, R.id.rl_indicator, "field 'rlIndicator'");
        target.rlIndicator = view;
        view = finder.findRequiredView(source, R.id.vp_reserved, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.vp_reserved, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.view_indicator, "field 'indicatorView'");
        target.indicatorView = finder.castView(view, R.id.view_indicator, "field 'indicatorView'");
        view = finder.findRequiredView(source, R.id.ll_reserved_search, "field 'llSearch' and method 'viewClick'");
        target.llSearch = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double
        // tap does not start the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears each reference assigned in bind, so the activity no longer holds these views
        // after unbinding.
        target.ptrCoupon = null;
        target.emptyView = null;
        target.rootPager = null;
        target.rlIndicator = null;
        target.viewPager = null;
        target.indicatorView = null;
        target.llSearch = null;
    }
}
