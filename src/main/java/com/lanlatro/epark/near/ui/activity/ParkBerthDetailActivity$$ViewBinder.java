/*
 * Copies the activity's views into its fields and clears them again, using ButterKnife's Finder.
 * bind looks up each view by its resource id in the given source, casts it to the field's type and
 * stores it on the target. unbind sets every one of those sixteen fields back to null. The quoted
 * text passed with each id only names the field for the Finder's error message when a lookup
 * fails.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ParkBerthDetailActivity$$ViewBinder<T extends ParkBerthDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_berth_address, "field 'tv_berth_deaddress'");
    target.tv_berth_deaddress = finder.castView(view, R.id.tv_berth_address, "field 'tv_berth_deaddress'");
    view = finder.findRequiredView(source, R.id.tv_berth_name, "field 'tv_berth_name'");
    target.tv_berth_name = finder.castView(view, R.id.tv_berth_name, "field 'tv_berth_name'");
    view = finder.findRequiredView(source, R.id.iv_berth_pic, "field 'iv_berth_pic'");
    target.iv_berth_pic = finder.castView(view, R.id.iv_berth_pic, "field 'iv_berth_pic'");
    view = finder.findRequiredView(source, R.id.ll_berth_delookmap, "field 'll_berth_delookmap'");
    target.ll_berth_delookmap = finder.castView(view, R.id.ll_berth_delookmap, "field 'll_berth_delookmap'");
    view = finder.findRequiredView(source, R.id.ll_berth_destartnavegation, "field 'll_berth_destartnavegation'");
    target.ll_berth_destartnavegation = finder.castView(view, R.id.ll_berth_destartnavegation, "field 'll_berth_destartnavegation'");
    view = finder.findRequiredView(source, R.id.tv_berth_vacantnum, "field 'tv_berth_vacantnum'");
    target.tv_berth_vacantnum = finder.castView(view, R.id.tv_berth_vacantnum, "field 'tv_berth_vacantnum'");
    view = finder.findRequiredView(source, R.id.tv_berth_totalnum, "field 'tv_berth_totalnum'");
    target.tv_berth_totalnum = finder.castView(view, R.id.tv_berth_totalnum, "field 'tv_berth_totalnum'");
    view = finder.findRequiredView(source, R.id.tv_berth_cost, "field 'tv_berth_cost'");
    target.tv_berth_cost = finder.castView(view, R.id.tv_berth_cost, "field 'tv_berth_cost'");
    view = finder.findRequiredView(source, R.id.tv_detail_distance, "field 'mMTvDistance'");
    target.mMTvDistance = finder.castView(view, R.id.tv_detail_distance, "field 'mMTvDistance'");
    // viewLine and mLayoutCostPrice are declared as plain View, so the found view is stored
    // without a castView step.
    view = finder.findRequiredView(source, R.id.line_discount, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.berth_flow_layout, "field 'viewBenthFlow'");
    target.viewBenthFlow = finder.castView(view, R.id.berth_flow_layout, "field 'viewBenthFlow'");
    view = finder.findRequiredView(source, R.id.rl_head_image, "field 'rl_head_image'");
    target.rl_head_image = finder.castView(view, R.id.rl_head_image, "field 'rl_head_image'");
    view = finder.findRequiredView(source, R.id.view_berth_cost_indicator, "field 'mIndicatorView'");
    target.mIndicatorView = finder.castView(view, R.id.view_berth_cost_indicator, "field 'mIndicatorView'");
    view = finder.findRequiredView(source, R.id.layout_berth_cost_price, "field 'mLayoutCostPrice'");
    target.mLayoutCostPrice = view;
    view = finder.findRequiredView(source, R.id.tv_berth_cost_price, "field 'mTvCostPrice'");
    target.mTvCostPrice = finder.castView(view, R.id.tv_berth_cost_price, "field 'mTvCostPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_rule_tips, "field 'mTvPayRuleTips'");
    target.mTvPayRuleTips = finder.castView(view, R.id.tv_pay_rule_tips, "field 'mTvPayRuleTips'");
  }

  @Override
  public void unbind(T target) {
    target.tv_berth_deaddress = null;
    target.tv_berth_name = null;
    target.iv_berth_pic = null;
    target.ll_berth_delookmap = null;
    target.ll_berth_destartnavegation = null;
    target.tv_berth_vacantnum = null;
    target.tv_berth_totalnum = null;
    target.tv_berth_cost = null;
    target.mMTvDistance = null;
    target.viewLine = null;
    target.viewBenthFlow = null;
    target.rl_head_image = null;
    target.mIndicatorView = null;
    target.mLayoutCostPrice = null;
    target.mTvCostPrice = null;
    target.mTvPayRuleTips = null;
  }
}
