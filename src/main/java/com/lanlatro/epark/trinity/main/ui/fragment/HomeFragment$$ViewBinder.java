/*
 * Binds HomeFragment's views and clicks: bind finds the location text view and the pull-to-refresh
 * list in the inflated layout and stores them in the target's fields. It also routes clicks on the
 * location view and the scan view to onClickEvent through debouncing listeners. unbind clears the
 * two fields but does not detach the listeners.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.widget.PullToRefreshRecyclerViewCustom;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted description if the id is absent; the same view
        // reference then gets both the field cast and the click listener.
        view = finder.findRequiredView(source, R.id.home_location, "field 'mLocation' and method 'onClickEvent'");
        target.mLocation = finder.castView(view, R.id.home_location, "field 'mLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.home_recycler_view, "field 'mRecyclerView'");
        // The scan view is looked up only to attach its click listener, so no field holds it and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.home_scan, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLocation = null;
        target.mRecyclerView = null;
    }

}
