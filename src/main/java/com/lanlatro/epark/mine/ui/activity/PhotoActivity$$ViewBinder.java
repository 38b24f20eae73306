/*
 * Binds PhotoActivity's image view, progress bar and tappable container from the layout into its
 * fields; the container is kept as a plain View, with no cast.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo_show, "field 'mIvPhotShow'");
    target.mIvPhotShow = finder.castView(view, R.id.iv_photo_show, "field 'mIvPhotShow'");
    view = finder.findRequiredView(source, R.id.pb_photo_show, "field 'mPbPhoto'");
    target.mPbPhoto = finder.castView(view, R.id.pb_photo_show, "field 'mPbPhoto'");
    view = finder.findRequiredView(source, R.id.rl_photo_show, "field 'mRlPhoto'");
    target.mRlPhoto = view;
  }

  /**
   * Unbinding sets all three fields to null, which is why PhotoActivity's loading callbacks check
   * them for null.
   */
  @Override public void unbind(T target) {
    target.mIvPhotShow = null;
    target.mPbPhoto = null;
    target.mRlPhoto = null;
  }
}
