/*
 * Connects BerthChargeDetailsActivity's detail-screen views to their layout ids. bind looks up
 * each id with findRequiredView, which fails if the view is absent from source. It then casts the
 * view with castView to the field's widget type or, for fields declared as plain View, stores it
 * directly. unbind sets every bound field back to null so the activity releases the view
 * hierarchy.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.widget.FlowBubbleView;

public class BerthChargeDetailsActivity$$ViewBinder<T extends BerthChargeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Bubble tags for the station descriptions, filled later by the activity's showBubbles.
        view = finder.findRequiredView(source, R.id.charge_berth_detail_bubble, "field 'mFlowBubbleView'");
        target.mFlowBubbleView = finder.castView(view, R.id.charge_berth_detail_bubble, "field 'mFlowBubbleView'");
        view = finder.findRequiredView(source, R.id.tv_berth_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.tv_berth_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.tv_berth_address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.tv_berth_address, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.tv_detail_distance, "field 'mDistance'");
        target.mDistance = finder.castView(view, R.id.tv_detail_distance, "field 'mDistance'");
        view = finder.findRequiredView(source, R.id.tv_berth_station_type, "field 'mStationType'");
        target.mStationType = finder.castView(view, R.id.tv_berth_station_type, "field 'mStationType'");
        // mUsersLayout is declared as View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.charge_berth_users_layout, "field 'mUsersLayout'");
        target.mUsersLayout = view;
        // Count of charging users; the activity sets it from the charge data and only then reveals
        // mUsersLayout.
        view = finder.findRequiredView(source, R.id.tv_charge_berth_users, "field 'mUsers'");
        target.mUsers = finder.castView(view, R.id.tv_charge_berth_users, "field 'mUsers'");
        view = finder.findRequiredView(source, R.id.tv_berth_vacantnum, "field 'mRestNum'");
        target.mRestNum = finder.castView(view, R.id.tv_berth_vacantnum, "field 'mRestNum'");
        view = finder.findRequiredView(source, R.id.tv_berth_totalnum, "field 'mTotalNum'");
        target.mTotalNum = finder.castView(view, R.id.tv_berth_totalnum, "field 'mTotalNum'");
        view = finder.findRequiredView(source, R.id.tv_charge_berth_rule_name, "field 'mRuleName'");
        target.mRuleName = finder.castView(view, R.id.tv_charge_berth_rule_name, "field 'mRuleName'");
        // castView yields a LinearLayout here, the container that showPriceDetail fills with one
        // inflated row per price item.
        view = finder.findRequiredView(source, R.id.charge_berth_electricity_layout, "field 'mElectricityLayout'");
        target.mElectricityLayout = finder.castView(view, R.id.charge_berth_electricity_layout, "field 'mElectricityLayout'");
        // Map and navigation entries are plain Views; the activity only attaches click listeners
        // to them.
        view = finder.findRequiredView(source, R.id.ll_berth_delookmap, "field 'benth_delookmap'");
        target.benth_delookmap = view;
        view = finder.findRequiredView(source, R.id.ll_berth_destartnavegation, "field 'benth_destartnavegation'");
        target.benth_destartnavegation = view;
    }

    @Override
    public void unbind(T target) {
        // All thirteen bound fields are reset, so no view outlives the unbind.
        target.mFlowBubbleView = null;
        target.mName = null;
        target.mAddress = null;
        target.mDistance = null;
        target.mStationType = null;
        target.mUsersLayout = null;
        target.mUsers = null;
        target.mRestNum = null;
        target.mTotalNum = null;
        target.mRuleName = null;
        target.mElectricityLayout = null;
        target.benth_delookmap = null;
        target.benth_destartnavegation = null;
    }
}
