/*
 * Binds the back button, title and right-hand search icon from the layout, by id, to the fields of
 * CarWashActivity, and clears them again on unbind. findRequiredView fails for any id the layout
 * lacks. castView turns the title and search views into their field types, while backBtn stays a
 * plain View.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class CarWashActivity$$ViewBinder<T extends CarWashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.head_right_search, "field 'headRightSearch'");
        target.headRightSearch = finder.castView(view, R.id.head_right_search, "field 'headRightSearch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields ends the activity's hold on the views.
        target.backBtn = null;
        target.headTitle = null;
        target.headRightSearch = null;
    }
}
