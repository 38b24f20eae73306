/*
 * Fills the annotated view fields of a ParkUserFragment from a root view and clears them again.
 * bind looks up each required view by resource id through the finder. It casts the three counter
 * views to TextView and stores the six item and divider views as plain View. unbind nulls the same
 * nine fields, so the fragment may use them only between bind and unbind.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ParkUserFragment$$ViewBinder<T extends ParkUserFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes to findRequiredView for its error message, so a layout
        // lacking one of these ids fails here during binding rather than later as a null field.
        view = (View) finder.findRequiredView(source, R.id.tx_coupon_count, "field 'txCouponCount'");
        target.txCouponCount = (TextView) finder.castView(view, R.id.tx_coupon_count, "field 'txCouponCount'");
        view = (View) finder.findRequiredView(source, R.id.tx_discount_count, "field 'txDiscountCount'");
        target.txDiscountCount = (TextView) finder.castView(view, R.id.tx_discount_count, "field 'txDiscountCount'");
        view = (View) finder.findRequiredView(source, R.id.tx_intergral_count, "field 'txIntegralCount'");
        target.txIntegralCount = (TextView) finder.castView(view, R.id.tx_intergral_count, "field 'txIntegralCount'");
        // Item and divider views keep the plain View type, so they are stored without a cast.
        view = (View) finder.findRequiredView(source, R.id.coupon_item, "field 'coupon_item'");
        target.coupon_item = view;
        view = (View) finder.findRequiredView(source, R.id.integral_item, "field 'integral_item'");
        target.integral_item = view;
        view = (View) finder.findRequiredView(source, R.id.discount_item, "field 'discount_item'");
        target.discount_item = view;
        view = (View) finder.findRequiredView(source, R.id.line_coupon, "field 'line_coupon'");
        target.line_coupon = view;
        view = (View) finder.findRequiredView(source, R.id.line_discount, "field 'line_discount'");
        target.line_discount = view;
        view = (View) finder.findRequiredView(source, R.id.line_integer, "field 'line_integer'");
        target.line_integer = view;
    }

    @Override
    public void unbind(T target) {
        target.txCouponCount = null;
        target.txDiscountCount = null;
        target.txIntegralCount = null;
        target.coupon_item = null;
        target.integral_item = null;
        target.discount_item = null;
        target.line_coupon = null;
        target.line_discount = null;
        target.line_integer = null;
    }
}
