/*
 * Binds the tab strip and view pager of the order record screen by id, casting each to its field
 * type; findRequiredView throws naming the field if an id is absent. unbind nulls both fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RefreshStopRecordingActivity$$ViewBinder<T extends RefreshStopRecordingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tablayoutStop = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tablayout_stop, "field 'tablayoutStop'"), R.id.tablayout_stop, "field 'tablayoutStop'");
        target.viewPagerStop = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_stop, "field 'viewPagerStop'"), R.id.view_pager_stop, "field 'viewPagerStop'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the references to the unbound views.
        target.tablayoutStop = null;
        target.viewPagerStop = null;
    }
}
