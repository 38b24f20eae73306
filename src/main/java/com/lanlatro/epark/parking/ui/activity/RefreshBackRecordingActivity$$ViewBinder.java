/*
 * Attaches and detaches the tab strip and view pager that RefreshBackRecordingActivity declares
 * with @Bind. bind finds each view by resource id in source and casts it onto the target's field.
 * The lookup is required, so a layout missing either id fails and names the quoted field. unbind
 * sets both fields back to null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshBackRecordingActivity$$ViewBinder<T extends RefreshBackRecordingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tablayoutStop = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout_stop, "field 'tablayoutStop'"), R.id.tablayout_stop, "field 'tablayoutStop'");
    target.viewPagerStop = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_stop, "field 'viewPagerStop'"), R.id.view_pager_stop, "field 'viewPagerStop'");
  }

  @Override public void unbind(T target) {
    target.tablayoutStop = null;
    target.viewPagerStop = null;
  }
}
