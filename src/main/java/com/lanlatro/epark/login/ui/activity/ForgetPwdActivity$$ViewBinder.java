/*
 * Copies the forget-password screen's seven views out of an inflated hierarchy into the activity's
 * fields. bind looks up each id in source through the finder and casts the views whose fields are
 * typed more narrowly than View. unbind sets the same seven fields back to null.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what the finder reports when a required id is missing or a
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_forget_pwd_close, "field 'ivClose'");
    target.ivClose = view;
    view = finder.findRequiredView(source, R.id.iv_forget_pwd_head, "field 'ivHead'");
    target.ivHead = view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'txPhoneNum'");
    target.txPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'txPhoneNum'");
    view = finder.findRequiredView(source, R.id.evc_view, "field 'evcView'");
    target.evcView = finder.castView(view, R.id.evc_view, "field 'evcView'");
    view = finder.findRequiredView(source, R.id.code_tx, "field 'etMsgCode'");
    target.etMsgCode = finder.castView(view, R.id.code_tx, "field 'etMsgCode'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.code_btn, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_forget_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.ivHead = null;
    target.txPhoneNum = null;
    target.evcView = null;
    target.etMsgCode = null;
    target.btnGetCode = null;
    target.btnNext = null;
  }
}
