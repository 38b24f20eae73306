/*
 * Connects the views of a FastParkLotActivity layout to the activity's fields and its click
 * handler. bind looks up each view by resource id in the given source and stores it in the
 * matching target field. Where the field's type is narrower than View, bind casts the view first.
 * Five ids also get a click listener that forwards to target.onClickEvent. unbind clears every
 * field that bind set, so it is meant to follow bind on the same target.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class FastParkLotActivity$$ViewBinder<T extends FastParkLotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is required, and the third argument names
    // the field or method to report when that view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.park_lot_root_view, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = view;
    view = finder.findRequiredView(source, R.id.back_btn_bottom, "field 'mBackBtnBottom' and method 'onClickEvent'");
    target.mBackBtnBottom = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession. Each
    // listener passes the clicked view through so that onClickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.park_lot_search, "field 'mSearchEt'");
    // castView converts the found View to the field's declared type, here EditText. The same step
    // below yields the ProgressBar, NestedScrollLayout, FollowViewPager, TextView and other typed
    // fields.
    target.mSearchEt = finder.castView(view, R.id.park_lot_search, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.park_lot_search_loading, "field 'mSearchPb'");
    target.mSearchPb = finder.castView(view, R.id.park_lot_search_loading, "field 'mSearchPb'");
    view = finder.findRequiredView(source, R.id.park_lot_search_close, "field 'mSearchClose'");
    target.mSearchClose = view;
    view = finder.findRequiredView(source, R.id.park_lot_nested_layout, "field 'mNestedScrollLayout'");
    target.mNestedScrollLayout = finder.castView(view, R.id.park_lot_nested_layout, "field 'mNestedScrollLayout'");
    view = finder.findRequiredView(source, R.id.park_lot_head_layout, "field 'mLayoutTop'");
    target.mLayoutTop = view;
    view = finder.findRequiredView(source, R.id.park_lot_pager_down_arraw, "field 'mBtnDownArrow' and method 'onClickEvent'");
    target.mBtnDownArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.park_list_pager_top, "field 'mTopPager'");
    target.mTopPager = finder.castView(view, R.id.park_list_pager_top, "field 'mTopPager'");
    view = finder.findRequiredView(source, R.id.park_lot_bottom_layout, "field 'mLayoutBottom'");
    target.mLayoutBottom = view;
    view = finder.findRequiredView(source, R.id.park_list_pager_bottom, "field 'mBottomPager'");
    target.mBottomPager = finder.castView(view, R.id.park_list_pager_bottom, "field 'mBottomPager'");
    view = finder.findRequiredView(source, R.id.park_lot_pager_up_arrow, "field 'mBtnUpArrow' and method 'onClickEvent'");
    target.mBtnUpArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_balance_enough_layout, "field 'mBalanceEnoughLayout'");
    target.mBalanceEnoughLayout = view;
    view = finder.findRequiredView(source, R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'");
    target.mBalanceEnoughTv = finder.castView(view, R.id.parking_balance_enough_tv, "field 'mBalanceEnoughTv'");
    view = finder.findRequiredView(source, R.id.parking_balance_enough_iv, "field 'mBalanceEnoughIv'");
    target.mBalanceEnoughIv = view;
    view = finder.findRequiredView(source, R.id.park_lot_none_data, "field 'mNoneData'");
    target.mNoneData = finder.castView(view, R.id.park_lot_none_data, "field 'mNoneData'");
    view = finder.findRequiredView(source, R.id.park_list_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.park_list_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.park_list_pager_indicator_top, "field 'mViewPagerIndicator'");
    target.mViewPagerIndicator = finder.castView(view, R.id.park_list_pager_indicator_top, "field 'mViewPagerIndicator'");
    // back_btn and park_lot_location are bound only for their click handler, so they have no field
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.park_lot_location, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the click listeners set in bind stay on their views.
    target.mRootView = null;
    target.mTitle = null;
    target.mBackBtnBottom = null;
    target.mSearchEt = null;
    target.mSearchPb = null;
    target.mSearchClose = null;
    target.mNestedScrollLayout = null;
    target.mLayoutTop = null;
    target.mBtnDownArrow = null;
    target.mTopPager = null;
    target.mLayoutBottom = null;
    target.mBottomPager = null;
    target.mBtnUpArrow = null;
    target.mBalanceEnoughLayout = null;
    target.mBalanceEnoughTv = null;
    target.mBalanceEnoughIv = null;
    target.mNoneData = null;
    target.mPullToRefreshRecyclerView = null;
    target.mViewPagerIndicator = null;
  }
}
