/*
 * Wires BenthListActivity's pull-to-refresh list and empty-state view to their layout ids.
 * findRequiredView fails when an id is missing from source, and castView converts the view to the
 * field's type. unbind clears both fields so the activity no longer holds the views.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class BenthListActivity$$ViewBinder<T extends BenthListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recharge_refresh_ptr_listview, "field 'ptrListViewRecharge'");
        target.ptrListViewRecharge = finder.castView(view, R.id.recharge_refresh_ptr_listview, "field 'ptrListViewRecharge'");
        view = finder.findRequiredView(source, R.id.recharge_refresh_no_data, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.recharge_refresh_no_data, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.ptrListViewRecharge = null;
        target.emptyView = null;
    }
}
