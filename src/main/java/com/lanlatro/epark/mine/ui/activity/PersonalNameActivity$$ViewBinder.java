/*
 * Binds PersonalNameActivity's name field and commit button from the layout into its fields, and
 * clears both on unbind.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class PersonalNameActivity$$ViewBinder<T extends PersonalNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.name_change, "field 'mChangeName'");
    target.mChangeName = finder.castView(view, R.id.name_change, "field 'mChangeName'");
    view = finder.findRequiredView(source, R.id.tv_name_commit, "field 'mTvCommit'");
    target.mTvCommit = finder.castView(view, R.id.tv_name_commit, "field 'mTvCommit'");
  }

  @Override public void unbind(T target) {
    target.mChangeName = null;
    target.mTvCommit = null;
  }
}
