/*
 * Fills SearchActivity's view fields from a source view tree through ButterKnife's Finder,
 * matching each field to a resource id. bind looks up every required view and casts it when the
 * field is typed narrower than View. unbind nulls the same seven fields, so the activity stops
 * holding those views.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class SearchActivity$$ViewBinder<T extends com.lanlatro.epark.near.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the target field and goes into the error ButterKnife raises when
    // the id is missing. search_none_data_iv and btnBack are plain View fields, so they are
    // assigned without castView.
    view = finder.findRequiredView(source, R.id.search_none_data_iv, "field 'search_none_data_iv'");
    target.search_none_data_iv = view;
    view = finder.findRequiredView(source, R.id.pb_search_loadding, "field 'pb_search_loadding'");
    target.pb_search_loadding = finder.castView(view, R.id.pb_search_loadding, "field 'pb_search_loadding'");
    view = finder.findRequiredView(source, R.id.btn_clear_search_text, "field 'mBtnClearSearchText'");
    target.mBtnClearSearchText = finder.castView(view, R.id.btn_clear_search_text, "field 'mBtnClearSearchText'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'baseListView'");
    target.baseListView = finder.castView(view, R.id.lv_search, "field 'baseListView'");
    view = finder.findRequiredView(source, R.id.llay_public_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.llay_public_swipe, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'btnBack'");
    target.btnBack = view;
  }

  /**
   * Must clear the same fields that bind sets, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.search_none_data_iv = null;
    target.pb_search_loadding = null;
    target.mBtnClearSearchText = null;
    target.mEtSearch = null;
    target.baseListView = null;
    target.mSwipeLayout = null;
    target.btnBack = null;
  }
}
