/*
 * Attaches ChargeDetailActivity's views to its fields and connects its apply button to its click
 * handler, then clears those fields again. bind looks up each view in source by id, casts it to
 * the field's type and stores it on the target. The description string names the field in any
 * lookup or cast failure message. unbind nulls every field that bind set, so the activity no
 * longer holds views after teardown; the click listener is not removed there.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ChargeDetailActivity$$ViewBinder<T extends ChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_charge_num, "field 'txChargeNum'");
        t.txChargeNum = finder.castView(view, R.id.tx_charge_num, "field 'txChargeNum'");
        view = finder.findRequiredView(source, R.id.tx_interface_type, "field 'txInterfaceType'");
        t.txInterfaceType = finder.castView(view, R.id.tx_interface_type, "field 'txInterfaceType'");
        view = finder.findRequiredView(source, R.id.tx_charge_type, "field 'txChargeType'");
        t.txChargeType = finder.castView(view, R.id.tx_charge_type, "field 'txChargeType'");
        view = finder.findRequiredView(source, R.id.tx_charge_power, "field 'txChargePower'");
        t.txChargePower = finder.castView(view, R.id.tx_charge_power, "field 'txChargePower'");
        view = finder.findRequiredView(source, R.id.tx_charge_strategy, "field 'txChargeStrategy'");
        t.txChargeStrategy = finder.castView(view, R.id.tx_charge_strategy, "field 'txChargeStrategy'");
        view = finder.findRequiredView(source, R.id.tx_charge_price_elec, "field 'txChargePriceElec'");
        t.txChargePriceElec = finder.castView(view, R.id.tx_charge_price_elec, "field 'txChargePriceElec'");
        view = finder.findRequiredView(source, R.id.tx_charge_price_service, "field 'txChargePriceService'");
        t.txChargePriceService = finder.castView(view, R.id.tx_charge_price_service, "field 'txChargePriceService'");
        // The apply button is both a field and a click source, so its view is kept after the cast
        // and reused for the listener below.
        view = finder.findRequiredView(source, R.id.apply_charge_btn, "field 'applyChargeBtn' and method 'click'");
        t.applyChargeBtn = finder.castView(view, R.id.apply_charge_btn, "field 'applyChargeBtn'");
        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled, so a fast double tap leads to one click call and one charge request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.click(v);
            }
        });
    }

    @Override
    public void unbind(T t) {
        t.txChargeNum = null;
        t.txInterfaceType = null;
        t.txChargeType = null;
        t.txChargePower = null;
        t.txChargeStrategy = null;
        t.txChargePriceElec = null;
        t.txChargePriceService = null;
        t.applyChargeBtn = null;
    }
}
