/*
 * Wires the four entry rows of ParkRoadList (pay back, pay others, to park and stop record) to the
 * activity's onViewClick. The activity has no bound fields, so bind only attaches listeners, and
 * findRequiredView throws if any row id is missing from the layout.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ParkRoadList$$ViewBinder<T extends ParkRoadList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for each row. Each listener is attached before the variable
        // moves on, so every row keeps its own listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_pay_back, "method 'onViewClick'");
        // The debouncing listener ignores a click that closely follows another, so a double tap
        // opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_pay_others, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_to_park, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_stop_record, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * This is empty because bind stores nothing on the target; the listeners live on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
    }
}
