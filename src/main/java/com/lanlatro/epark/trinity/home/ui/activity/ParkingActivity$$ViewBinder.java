/*
 * Connects ParkingActivity to its layout: bind looks up each view by id through the finder and
 * stores it in the matching field, and unbind clears every field that bind set. Each lookup uses
 * findRequiredView, so a view missing from the layout fails binding with the quoted field name in
 * the message. The layout must already be set on the source when bind runs.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ParkingActivity$$ViewBinder<T extends com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button view is kept in a local so it can both fill mBtn and receive the click
    // listener.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'mBtn' and method 'onClickEvent'");
    target.mBtn = finder.castView(view, R.id.back_btn, "field 'mBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // castView casts to the field's declared type and names the field if the cast fails; fields
    // declared as plain View skip it.
    target.mNestedScrollLayout = finder.castView((View) finder.findRequiredView(source, R.id.parking_nested_layout, "field 'mNestedScrollLayout'"), R.id.parking_nested_layout, "field 'mNestedScrollLayout'");
    target.mTopLayout = (View) finder.findRequiredView(source, R.id.nested_top_layout, "field 'mTopLayout'");
    target.mTopView = (View) finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mBalanceEnoughLayout = (View) finder.findRequiredView(source, R.id.parking_balance_enough_layout, "field 'mBalanceEnoughLayout'");
    target.mBalanceEnoughTv = finder.castView((View) finder.findRequiredView(source, R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'"), R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'");
    target.mBalanceEnoughIv = (View) finder.findRequiredView(source, R.id.parking_balance_enough_iv, "field 'mBalanceEnoughIv'");
    target.mViewPagerIndicator = finder.castView((View) finder.findRequiredView(source, R.id.parking_pager_indicator_top, "field 'mViewPagerIndicator'"), R.id.parking_pager_indicator_top, "field 'mViewPagerIndicator'");
    target.mTopPager = finder.castView((View) finder.findRequiredView(source, R.id.parking_pager_top, "field 'mTopPager'"), R.id.parking_pager_top, "field 'mTopPager'");
    target.mBottomPager = finder.castView((View) finder.findRequiredView(source, R.id.parking_pager_bottom, "field 'mBottomPager'"), R.id.parking_pager_bottom, "field 'mBottomPager'");
  }

  @Override
  public void unbind(T target) {
    // Once these are cleared, the activity no longer holds the views after unbinding.
    target.mBtn = null;
    target.mNestedScrollLayout = null;
    target.mTopLayout = null;
    target.mTopView = null;
    target.mBalanceEnoughLayout = null;
    target.mBalanceEnoughTv = null;
    target.mBalanceEnoughIv = null;
    target.mViewPagerIndicator = null;
    target.mTopPager = null;
    target.mBottomPager = null;
  }
}
