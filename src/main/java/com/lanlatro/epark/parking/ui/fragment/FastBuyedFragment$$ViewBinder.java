/*
 * Fills the fragment's view fields from an inflated layout and later clears them. bind looks up
 * each view by resource id through the finder, casts it to the field's declared type and assigns
 * it to the target. For the apply button and the coupon-money text, bind also attaches a
 * debouncing click listener that forwards to the fragment's onClick. unbind nulls the same 25
 * fields that bind assigned, so bind must run before the fragment reads any of them.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

/**
 * The type parameter lets the binder work with FastBuyedFragment or any subclass, because it only
 * touches fields and methods declared on FastBuyedFragment.
 */
public class FastBuyedFragment$$ViewBinder<T extends FastBuyedFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids makes bind fail
     * instead of leaving a null field. The quoted description only feeds the error message for
     * that failure or for a failed cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_fast_park, "field 'scrollView'"), R.id.sc_fast_park, "field 'scrollView'");
        target.groupEdit = (GroupEditTextViewNew) finder.castView((View) finder.findRequiredView(source, R.id.group_edit_text, "field 'groupEdit'"), R.id.group_edit_text, "field 'groupEdit'");
        target.txTimeAllow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_time_allow, "field 'txTimeAllow'"), R.id.tx_time_allow, "field 'txTimeAllow'");
        target.rlay_cars = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlay_cars, "field 'rlay_cars'"), R.id.rlay_cars, "field 'rlay_cars'");
        target.cbCar = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_car, "field 'cbCar'"), R.id.cb_car, "field 'cbCar'");
        // These fields are declared as plain View, so the found view is assigned without a
        // castView step.
        target.llCarPiece = (View) finder.findRequiredView(source, R.id.linear_car_gray_piece, "field 'llCarPiece'");
        target.listViewCar = (ListPayTypeView) finder.castView((View) finder.findRequiredView(source, R.id.list_view_car, "field 'listViewCar'"), R.id.list_view_car, "field 'listViewCar'");
        target.rlay_payoption = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlay_payoption, "field 'rlay_payoption'"), R.id.rlay_payoption, "field 'rlay_payoption'");
        target.cbPayType = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_pay_type, "field 'cbPayType'"), R.id.cb_pay_type, "field 'cbPayType'");
        target.llPayPiece = (View) finder.findRequiredView(source, R.id.linear_pay_gray_piece, "field 'llPayPiece'");
        target.listViewPayType = (ListPayTypeView) finder.castView((View) finder.findRequiredView(source, R.id.list_view_pay_type, "field 'listViewPayType'"), R.id.list_view_pay_type, "field 'listViewPayType'");
        target.viewTimerBuyed = (NumberPickerView) finder.castView((View) finder.findRequiredView(source, R.id.hourTime, "field 'viewTimerBuyed'"), R.id.hourTime, "field 'viewTimerBuyed'");
        target.viewParentNumPicker = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_parent_numberpicker, "field 'viewParentNumPicker'"), R.id.view_parent_numberpicker, "field 'viewParentNumPicker'");
        target.txTimePeriodTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_time_period_buy_tips, "field 'txTimePeriodTips'"), R.id.tx_time_period_buy_tips, "field 'txTimePeriodTips'");
        target.txMoneyNeedPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_money_need_pay, "field 'txMoneyNeedPay'"), R.id.tx_money_need_pay, "field 'txMoneyNeedPay'");
        target.viewParentMoney = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_parent_money, "field 'viewParentMoney'"), R.id.view_parent_money, "field 'viewParentMoney'");
        // The view is held in a local because it is used twice: once cast into the field and once
        // to receive the click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.parking_apply_park_btn, "field 'btnParkApply' and method 'onClick'");
        target.btnParkApply = (Button) finder.castView(view, R.id.parking_apply_park_btn, "field 'btnParkApply'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has finished dispatching, so a double tap does not submit the park request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both bound clickable views route to the same onClick, which tells them apart by
                // view id.
                target.onClick(v);
            }
        });
        target.cbLight = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_light, "field 'cbLight'"), R.id.cb_light, "field 'cbLight'");
        target.llCouponRoot = (View) finder.findRequiredView(source, R.id.ll_coupon_root, "field 'llCouponRoot'");
        target.txCouponCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_coupon_count, "field 'txCouponCount'"), R.id.tx_coupon_count, "field 'txCouponCount'");
        View view1;
        // The description names both the field and the onClick method, so a missing id is reported
        // as breaking both bindings.
        view1 = (View) finder.findRequiredView(source, R.id.tx_coupon_money, "field 'txCouponMoney' and method 'onClick'");
        target.txCouponMoney = (TextView) finder.castView(view1, R.id.tx_coupon_money, "field 'txCouponMoney'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txMoneyActualPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_money_actual_pay, "field 'txMoneyActualPay'"), R.id.tx_money_actual_pay, "field 'txMoneyActualPay'");
        target.layoutDiscountPanel = (View) finder.findRequiredView(source, R.id.layout_discount_panel, "field 'layoutDiscountPanel'");
        target.txDiscountBeforePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_discount_before_price, "field 'txDiscountBeforePrice'"), R.id.tx_discount_before_price, "field 'txDiscountBeforePrice'");
        target.txDiscountRate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_discount_rate, "field 'txDiscountRate'"), R.id.tx_discount_rate, "field 'txDiscountRate'");
    }

    /**
     * Called when the fragment's views are torn down, so the fragment holds no references into a
     * destroyed view hierarchy.
     */
    @Override
    public void unbind(T target) {
        // After these assignments, any access to these fields throws NullPointerException until
        // bind runs again for a new view.
        target.scrollView = null;
        target.groupEdit = null;
        target.txTimeAllow = null;
        target.rlay_cars = null;
        target.cbCar = null;
        target.llCarPiece = null;
        target.listViewCar = null;
        target.rlay_payoption = null;
        target.cbPayType = null;
        target.llPayPiece = null;
        target.listViewPayType = null;
        target.viewTimerBuyed = null;
        target.viewParentNumPicker = null;
        target.txTimePeriodTips = null;
        target.txMoneyNeedPay = null;
        target.viewParentMoney = null;
        target.btnParkApply = null;
        target.cbLight = null;
        target.llCouponRoot = null;
        target.txCouponCount = null;
        target.txCouponMoney = null;
        target.txMoneyActualPay = null;
        target.layoutDiscountPanel = null;
        target.txDiscountBeforePrice = null;
        target.txDiscountRate = null;
    }
}
