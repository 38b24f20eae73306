/*
 * Wires the recharge screen's views into the activity's fields. bind looks up each required view
 * by id in the source, casts it to the field's type and assigns it, and unbind clears the same
 * five fields. ButterKnife's findRequiredView throws when an id is absent, and its message names
 * the field.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshRechargeActivity$$ViewBinder<T extends RefreshRechargeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ptrListViewRecharge = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recharge_refresh_ptr_listview, "field 'ptrListViewRecharge'"), R.id.recharge_refresh_ptr_listview, "field 'ptrListViewRecharge'");
        target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.recharge_refresh_no_data, "field 'emptyView'"), R.id.recharge_refresh_no_data, "field 'emptyView'");
        // No castView call here because the target field's type is plain View, so the found view
        // is assigned as is.
        target.llChangeTotol = (View) finder.findRequiredView(source, R.id.ll_recharge_total, "field 'llChangeTotol'");
        target.txRechargeTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_recharge, "field 'txRechargeTotal'"), R.id.tx_recharge, "field 'txRechargeTotal'");
        target.txConsumeTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_consume, "field 'txConsumeTotal'"), R.id.tx_consume, "field 'txConsumeTotal'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the view hierarchy once it
        // is unbound.
        target.ptrListViewRecharge = null;
        target.emptyView = null;
        target.llChangeTotol = null;
        target.txRechargeTotal = null;
        target.txConsumeTotal = null;
    }
}
