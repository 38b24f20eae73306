/*
 * Binds the progress bar and the web view of RegisterAgreementActivity to its fields. bind looks
 * each one up by id in the source, casts it to the field's type and stores it; unbind clears both
 * fields so the activity no longer holds the views.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RegisterAgreementActivity$$ViewBinder<T extends RegisterAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_agreement, "field 'mPbAgreeMent'");
    target.mPbAgreeMent = finder.castView(view, R.id.pb_agreement, "field 'mPbAgreeMent'");
    view = finder.findRequiredView(source, R.id.wv_agreement, "field 'mWvAgreeMent'");
    target.mWvAgreeMent = finder.castView(view, R.id.wv_agreement, "field 'mWvAgreeMent'");
  }

  @Override public void unbind(T target) {
    target.mPbAgreeMent = null;
    target.mWvAgreeMent = null;
  }
}
