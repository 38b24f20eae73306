/*
 * Binds three header views from the layout, by id, to the fields of CarCheerActivity, and clears
 * those fields again on unbind. findRequiredView fails when an id is absent. castView converts the
 * found view to each field's declared type. backBtn is declared as a plain View, so it is assigned
 * without a cast.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class CarCheerActivity$$ViewBinder<T extends CarCheerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.head_parknear_search, "field 'headParknearSearch'");
        target.headParknearSearch = finder.castView(view, R.id.head_parknear_search, "field 'headParknearSearch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once the binding ends.
        target.backBtn = null;
        target.headTitle = null;
        target.headParknearSearch = null;
    }
}
