/*
 * Binds AboutUsActivity's mRecyclerView to the about_recycler_view view when ButterKnife binds the
 * target, and sets the reference back to null in unbind. findRequiredView fails with a message
 * naming the field if the layout has no view with that id.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class AboutUsActivity$$ViewBinder<T extends com.lanlatro.epark.mine.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.about_recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
