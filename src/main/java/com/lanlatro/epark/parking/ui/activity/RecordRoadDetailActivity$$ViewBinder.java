/*
 * Copies the views of the road record detail layout into the matching fields of a
 * RecordRoadDetailActivity, and clears them again. For each of the thirteen fields, bind looks up
 * the id in the source through the Finder and casts the view to the field's type. unbind nulls the
 * same fields. Compared with the parking-lot binder, this one has a berth code and a billing start
 * time field instead of a pay way field.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

/**
 * T lets a subclass of the activity share this binder. The fields written here are package-visible
 * in the activity, so this class must stay in the same package.
 */
public class RecordRoadDetailActivity$$ViewBinder<T extends RecordRoadDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the quoted field if the id is not in the
     * layout. castView then turns the found View into the declared type of the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.record_details_place, "field 'txPlace'");
        target.txPlace = finder.castView(view, R.id.record_details_place, "field 'txPlace'");
        view = finder.findRequiredView(source, R.id.record_details_status, "field 'txStatus'");
        target.txStatus = finder.castView(view, R.id.record_details_status, "field 'txStatus'");
        view = finder.findRequiredView(source, R.id.record_details_berth_code, "field 'txBerthCode'");
        target.txBerthCode = finder.castView(view, R.id.record_details_berth_code, "field 'txBerthCode'");
        view = finder.findRequiredView(source, R.id.record_details_start_time, "field 'txStartTime'");
        target.txStartTime = finder.castView(view, R.id.record_details_start_time, "field 'txStartTime'");
        view = finder.findRequiredView(source, R.id.record_details_bill_time, "field 'txBillTime'");
        target.txBillTime = finder.castView(view, R.id.record_details_bill_time, "field 'txBillTime'");
        view = finder.findRequiredView(source, R.id.record_details_end_time, "field 'txEndTime'");
        target.txEndTime = finder.castView(view, R.id.record_details_end_time, "field 'txEndTime'");
        view = finder.findRequiredView(source, R.id.record_details_bill_duration, "field 'txBillDuration'");
        target.txBillDuration = finder.castView(view, R.id.record_details_bill_duration, "field 'txBillDuration'");
        view = finder.findRequiredView(source, R.id.record_details_pay_amount, "field 'txPayAmount'");
        target.txPayAmount = finder.castView(view, R.id.record_details_pay_amount, "field 'txPayAmount'");
        view = finder.findRequiredView(source, R.id.record_details_discount, "field 'txDiscount'");
        target.txDiscount = finder.castView(view, R.id.record_details_discount, "field 'txDiscount'");
        view = finder.findRequiredView(source, R.id.record_details_coupon, "field 'txCoupon'");
        target.txCoupon = finder.castView(view, R.id.record_details_coupon, "field 'txCoupon'");
        view = finder.findRequiredView(source, R.id.record_details_actually_amount, "field 'txActuallyAmount'");
        target.txActuallyAmount = finder.castView(view, R.id.record_details_actually_amount, "field 'txActuallyAmount'");
        // The discount and coupon panels are stored as plain View with no cast. initData in the
        // activity shows or hides them.
        view = finder.findRequiredView(source, R.id.record_details_discount_panel, "field 'panelDiscount'");
        target.panelDiscount = view;
        view = finder.findRequiredView(source, R.id.record_details_coupon_panel, "field 'panelCoupon'");
        target.panelCoupon = view;
    }

    /**
     * Must clear every field that bind sets, in the same set, so the activity does not hold its
     * views after unbinding.
     */
    @Override public void unbind(T target) {
        target.txPlace = null;
        target.txStatus = null;
        target.txBerthCode = null;
        target.txStartTime = null;
        target.txBillTime = null;
        target.txEndTime = null;
        target.txBillDuration = null;
        target.txPayAmount = null;
        target.txDiscount = null;
        target.txCoupon = null;
        target.txActuallyAmount = null;
        target.panelDiscount = null;
        target.panelCoupon = null;
    }
}
