/*
 * Binds the back button, title and add icon from the layout, by id, to the fields of
 * CarIllegalActivity, and sets those fields to null on unbind. A missing id makes findRequiredView
 * fail during binding. head_add goes through castView to reach its ImageView type, while backBtn
 * stays a plain View.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class CarIllegalActivity$$ViewBinder<T extends CarIllegalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.head_add, "field 'head_add'");
        target.head_add = finder.castView(view, R.id.head_add, "field 'head_add'");
    }

    @Override
    public void unbind(T target) {
        // Clears all three references, so none of them outlives the binding.
        target.backBtn = null;
        target.headTitle = null;
        target.head_add = null;
    }
}
