/*
 * Binds MainActivity's mRadioGroup to the required main_tab view and clears it on unbind. The
 * quoted field description goes to ButterKnife's Finder so a missing or mistyped view is reported
 * by field name.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_tab, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.main_tab, "field 'mRadioGroup'");
    }

    @Override
    public void unbind(T target) {
        target.mRadioGroup = null;
    }
}
