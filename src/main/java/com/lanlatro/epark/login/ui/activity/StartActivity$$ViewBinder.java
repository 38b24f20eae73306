/*
 * Binds StartActivity's root FrameLayout and background ImageView by id, casting each to its field
 * type; unbind clears both so the activity stops holding them.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_root, "field 'view_root'");
        target.view_root = finder.castView(view, R.id.view_root, "field 'view_root'");
        view = finder.findRequiredView(source, R.id.iv_start_bg, "field 'iv_start_bg'");
        target.iv_start_bg = finder.castView(view, R.id.iv_start_bg, "field 'iv_start_bg'");
    }

    @Override
    public void unbind(T target) {
        target.view_root = null;
        target.iv_start_bg = null;
    }
}
