/*
 * Attaches and detaches three views of RefreshPayForOtherRecordingActivity: the tab strip, the
 * view pager and the title bar's right-hand text view. bind finds each by resource id in source as
 * a required lookup, which fails naming the quoted field when absent, and casts it onto the
 * target. unbind nulls all three fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshPayForOtherRecordingActivity$$ViewBinder<T extends RefreshPayForOtherRecordingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tablayoutStop = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout_stop, "field 'tablayoutStop'"), R.id.tablayout_stop, "field 'tablayoutStop'");
    target.viewPagerStop = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_stop, "field 'viewPagerStop'"), R.id.view_pager_stop, "field 'viewPagerStop'");
    target.txTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_right_tv, "field 'txTitleRight'"), R.id.head_right_tv, "field 'txTitleRight'");
  }

  @Override public void unbind(T target) {
    target.tablayoutStop = null;
    target.viewPagerStop = null;
    target.txTitleRight = null;
  }
}
