/*
 * Attaches FastChargeActivity's back button and title view to their fields, and nulls them again
 * on unbind. backBtn is kept as a plain View, so it needs no cast.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class FastChargeActivity$$ViewBinder<T extends FastChargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        t.backBtn = view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        t.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    }

    @Override
    public void unbind(T t) {
        t.backBtn = null;
        t.headTitle = null;
    }
}
