/*
 * Binds the fast park screen's back button, title and right-hand header text to FastParkActivity
 * fields through ButterKnife's finder, and clears them again on unbind.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class FastParkActivity$$ViewBinder<T extends FastParkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout; the back button is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'");
    target.txHeadRight = finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.headTitle = null;
    target.txHeadRight = null;
  }
}
