/*
 * Connects BerthRoadDetailsActivity to its layout views. bind handles thirteen fields in a fixed
 * sequence. For each one it fetches the required view by id from source, and where the field's
 * type is narrower than View it casts the result through the finder. unbind sets the same thirteen
 * fields back to null.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.BenthFlowLayout;

public class BerthRoadDetailsActivity$$ViewBinder<T extends BerthRoadDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the view hierarchy, so the layout must
    // contain every one of these ids; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
    target.ptrBerthDetail = (RecyclerView) finder.castView(view, R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
    view = finder.findRequiredView(source, R.id.ll_monitor, "field 'llMonitor'");
    // llMonitor is declared as a plain View, so it is assigned without a cast; the map,
    // navigation, time and nav views are handled the same way.
    target.llMonitor = view;
    view = finder.findRequiredView(source, R.id.tv_berth_name, "field 'berth_name'");
    target.berth_name = (TextView) finder.castView(view, R.id.tv_berth_name, "field 'berth_name'");
    view = finder.findRequiredView(source, R.id.tv_berth_address, "field 'benth_deaddress'");
    target.benth_deaddress = (TextView) finder.castView(view, R.id.tv_berth_address, "field 'benth_deaddress'");
    view = finder.findRequiredView(source, R.id.berth_delookmap, "field 'benth_delookmap'");
    target.benth_delookmap = view;
    view = finder.findRequiredView(source, R.id.berth_destart_navegation, "field 'benth_destartnavegation'");
    target.benth_destartnavegation = view;
    view = finder.findRequiredView(source, R.id.berth_flow_layout, "field 'viewBenthFlow'");
    // castView fails if the view with this id is not a BenthFlowLayout, so the layout's view type
    // and the field type must agree.
    target.viewBenthFlow = (BenthFlowLayout) finder.castView(view, R.id.berth_flow_layout, "field 'viewBenthFlow'");
    view = finder.findRequiredView(source, R.id.berth_time_view, "field 'benthTimeView'");
    target.benthTimeView = view;
    view = finder.findRequiredView(source, R.id.berth_nav, "field 'benthNav'");
    target.benthNav = view;
    view = finder.findRequiredView(source, R.id.tv_road_distance, "field 'mTv_road_distance'");
    target.mTv_road_distance = (TextView) finder.castView(view, R.id.tv_road_distance, "field 'mTv_road_distance'");
    view = finder.findRequiredView(source, R.id.berth_content, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) finder.castView(view, R.id.berth_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.tv_berth_vacantnum, "field 'tv_benth_vacantnum'");
    target.tv_benth_vacantnum = (TextView) finder.castView(view, R.id.tv_berth_vacantnum, "field 'tv_benth_vacantnum'");
    view = finder.findRequiredView(source, R.id.tv_berth_totalnum, "field 'tv_benth_totalnum'");
    target.tv_benth_totalnum = (TextView) finder.castView(view, R.id.tv_berth_totalnum, "field 'tv_benth_totalnum'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references into the view tree; after this the
    // activity must not touch these fields until bind runs again.
    target.ptrBerthDetail = null;
    target.llMonitor = null;
    target.berth_name = null;
    target.benth_deaddress = null;
    target.benth_delookmap = null;
    target.benth_destartnavegation = null;
    target.viewBenthFlow = null;
    target.benthTimeView = null;
    target.benthNav = null;
    target.mTv_road_distance = null;
    target.mLlContent = null;
    target.tv_benth_vacantnum = null;
    target.tv_benth_totalnum = null;
  }
}
