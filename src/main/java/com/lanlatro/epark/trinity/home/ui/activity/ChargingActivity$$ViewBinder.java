/*
 * Connects ChargingActivity's four readout text views and its end-charge button to their fields,
 * and routes clicks on the end-charge and back buttons to onClickEvent. unbind nulls those five
 * fields. The back button has no field, so only its listener is set.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ChargingActivity$$ViewBinder<T extends ChargingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fast_charge_degree, "field 'mDegree'");
        t.mDegree = finder.castView(view, R.id.fast_charge_degree, "field 'mDegree'");
        view = finder.findRequiredView(source, R.id.fast_charge_amount, "field 'mAmount'");
        t.mAmount = finder.castView(view, R.id.fast_charge_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.fast_charge_consuming_time, "field 'mTime'");
        t.mTime = finder.castView(view, R.id.fast_charge_consuming_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.fast_charge_electric_quantity, "field 'mElectricQuantity'");
        t.mElectricQuantity = finder.castView(view, R.id.fast_charge_electric_quantity, "field 'mElectricQuantity'");
        // The end-charge view serves as both field and click source, so after the cast the same
        // view gets a listener.
        view = finder.findRequiredView(source, R.id.fast_charge_btn, "field 'mBtnEnd' and method 'onClickEvent'");
        t.mBtnEnd = finder.castView(view, R.id.fast_charge_btn, "field 'mBtnEnd'");
        // Each listener is debounced, so a repeated tap before the first is handled reaches
        // onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClickEvent(v);
            }
        });
        // The back button is looked up only to attach a listener; onClickEvent tells the two
        // buttons apart by view id.
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClickEvent(v);
            }
        });
    }

    @Override
    public void unbind(T t) {
        t.mDegree = null;
        t.mAmount = null;
        t.mTime = null;
        t.mElectricQuantity = null;
        t.mBtnEnd = null;
    }
}
