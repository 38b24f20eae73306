/*
 * Connects RecordChargeDetailActivity's layout to its members. bind looks up each required view by
 * id: eleven are cast into TextView fields, and the discount and coupon panels are stored as plain
 * Views. unbind sets all thirteen members back to null, so the activity holds no view references
 * after unbinding.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RecordChargeDetailActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.RecordChargeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each value is used right away and then overwritten
        // by the next findRequiredView.
        View view;
        // The description string names the target field, so that ButterKnife's error for a missing
        // view says which binding failed.
        view = finder.findRequiredView(source, R.id.record_details_place, "field 'txPlace'");
        target.txPlace = finder.castView(view, R.id.record_details_place, "field 'txPlace'");
        view = finder.findRequiredView(source, R.id.record_details_status, "field 'txStatus'");
        target.txStatus = finder.castView(view, R.id.record_details_status, "field 'txStatus'");
        view = finder.findRequiredView(source, R.id.record_details_charge_code, "field 'txChargeCode'");
        target.txChargeCode = finder.castView(view, R.id.record_details_charge_code, "field 'txChargeCode'");
        view = finder.findRequiredView(source, R.id.record_details_start_time, "field 'txStartTime'");
        target.txStartTime = finder.castView(view, R.id.record_details_start_time, "field 'txStartTime'");
        view = finder.findRequiredView(source, R.id.record_details_end_time, "field 'txEndTime'");
        target.txEndTime = finder.castView(view, R.id.record_details_end_time, "field 'txEndTime'");
        // The txChargeTime field is filled from the record_details_charge_duration view.
        view = finder.findRequiredView(source, R.id.record_details_charge_duration, "field 'txChargeTime'");
        target.txChargeTime = finder.castView(view, R.id.record_details_charge_duration, "field 'txChargeTime'");
        view = finder.findRequiredView(source, R.id.record_details_charge_power, "field 'txChargePower'");
        target.txChargePower = finder.castView(view, R.id.record_details_charge_power, "field 'txChargePower'");
        view = finder.findRequiredView(source, R.id.record_details_pay_amount, "field 'txPayAmount'");
        target.txPayAmount = finder.castView(view, R.id.record_details_pay_amount, "field 'txPayAmount'");
        view = finder.findRequiredView(source, R.id.record_details_discount, "field 'txDiscount'");
        target.txDiscount = finder.castView(view, R.id.record_details_discount, "field 'txDiscount'");
        view = finder.findRequiredView(source, R.id.record_details_coupon, "field 'txCoupon'");
        target.txCoupon = finder.castView(view, R.id.record_details_coupon, "field 'txCoupon'");
        view = finder.findRequiredView(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'");
        target.txActuallyAmount = finder.castView(view, R.id.record_details_actually_amount, "field 'txActuallyAmount'");
        // The panels are stored without castView because their fields are declared as plain View.
        view = finder.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
        target.panelDiscount =  view;
        view = finder.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
        target.panelCoupon =  view;
    }

    @Override
    public void unbind(T target) {
        // Each field cleared here matches one assignment in bind. A newly added binding needs a
        // matching null here too.
        target.txPlace = null;
        target.txStatus = null;
        target.txChargeCode = null;
        target.txStartTime = null;
        target.txEndTime = null;
        target.txChargeTime = null;
        target.txChargePower = null;
        target.txPayAmount = null;
        target.txDiscount = null;
        target.txCoupon = null;
        target.txActuallyAmount = null;
        target.panelDiscount =null;
        target.panelCoupon =null;
    }
}
