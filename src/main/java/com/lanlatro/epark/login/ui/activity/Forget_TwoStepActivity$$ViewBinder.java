/*
 * Binds the four views of the second forget-password step to the activity's fields, casting the
 * password field and the button to their types. unbind nulls the same four fields.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class Forget_TwoStepActivity$$ViewBinder<T extends Forget_TwoStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_forget_two_close, "field 'ivClose'");
    target.ivClose = view;
    view = finder.findRequiredView(source, R.id.iv_forget_two_head, "field 'ivHead'");
    target.ivHead = view;
    view = finder.findRequiredView(source, R.id.et_pwd_two, "field 'etPwdTwo'");
    target.etPwdTwo = finder.castView(view, R.id.et_pwd_two, "field 'etPwdTwo'");
    view = finder.findRequiredView(source, R.id.fgtwo_btn, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.fgtwo_btn, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be released once the activity lets go of its
    // hierarchy.
    target.ivClose = null;
    target.ivHead = null;
    target.etPwdTwo = null;
    target.btnNext = null;
  }
}
