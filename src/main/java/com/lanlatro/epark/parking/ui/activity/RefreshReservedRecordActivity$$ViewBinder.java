/*
 * Binds the reservation record screen's list and empty-state views into the activity by id,
 * casting each to its field type; findRequiredView throws with a message naming the field if an id
 * is absent. unbind clears both fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class RefreshReservedRecordActivity$$ViewBinder<T extends RefreshReservedRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ptr = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'"), R.id.ptr, "field 'ptr'");
        target.emptyView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.list_no_data, "field 'emptyView'"), R.id.list_no_data, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the references to the unbound views.
        target.ptr = null;
        target.emptyView = null;
    }
}
