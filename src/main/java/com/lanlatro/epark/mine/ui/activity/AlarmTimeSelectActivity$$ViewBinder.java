/*
 * Copies the two reminder-time views, found by id in the given source, into the activity's
 * mFirstItem and mSecendItem fields when bound, and clears both fields on unbind so the activity
 * no longer holds them. findRequiredView fails if either id is absent from the layout.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.AlarmTimeSelectView;

public class AlarmTimeSelectActivity$$ViewBinder<T extends AlarmTimeSelectActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFirstItem = (AlarmTimeSelectView) finder.castView((View) finder.findRequiredView(source, R.id.atsv_first_item, "field 'mFirstItem'"), R.id.atsv_first_item, "field 'mFirstItem'");
    target.mSecendItem = (AlarmTimeSelectView) finder.castView((View) finder.findRequiredView(source, R.id.atsv_secend_item, "field 'mSecendItem'"), R.id.atsv_secend_item, "field 'mSecendItem'");
  }

  @Override
  public void unbind(T target) {
    target.mFirstItem = null;
    target.mSecendItem = null;
  }
}
