/*
 * Connects the settings screen's layout views to SettingActivity fields: bind fills three fields
 * by resource id, and unbind sets the same three back to null.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time, and the
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.img_auto_pay, "field 'ivAutoPay'");
    target.ivAutoPay = finder.castView(view, R.id.img_auto_pay, "field 'ivAutoPay'");
    view = finder.findRequiredView(source, R.id.rl_auto_pay, "field 'rlAutoPay'");
    target.rlAutoPay = finder.castView(view, R.id.rl_auto_pay, "field 'rlAutoPay'");
    view = finder.findRequiredView(source, R.id.rl_bell, "field 'rlBell'");
    target.rlBell = finder.castView(view, R.id.rl_bell, "field 'rlBell'");
  }

  @Override public void unbind(T target) {
    target.ivAutoPay = null;
    target.rlAutoPay = null;
    target.rlBell = null;
  }
}
