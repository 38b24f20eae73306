/*
 * Binds ScanActivity's scan container and title-bar right text view from source, failing with the
 * quoted field description if either id is missing. unbind clears both references.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_scan, "field 'flScan'");
        target.flScan = finder.castView(view, R.id.fl_scan, "field 'flScan'");
        view = finder.findRequiredView(source, R.id.head_right_tv, "field 'headRightTv'");
        target.headRightTv = finder.castView(view, R.id.head_right_tv, "field 'headRightTv'");
    }

    @Override
    public void unbind(T target) {
        target.flScan = null;
        target.headRightTv = null;
    }
}
