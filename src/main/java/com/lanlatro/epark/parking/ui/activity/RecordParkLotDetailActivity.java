/*
 * Shows one finished parking-lot record, taken from the launching Intent, as a read-only detail
 * screen. initData reads stopRecord and the bound views with no null check, so readIntentData and
 * view binding must both have run first. initData fills the text views, using an empty string
 * wherever a text field of the record is null or empty. It wraps money values in string resources
 * and shows the discount panel only when the record reports a discount. onClick closes the screen
 * when the back button is pressed.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class RecordParkLotDetailActivity extends BasisActivity implements View.OnClickListener {

    /**
     * The record to display. Only readIntentData sets it, and it stays null until then, or if the
     * Intent carries no such extra.
     */
    private StopRecodeInfoNew stopRecord;

    @Bind(R.id.record_details_place)
    TextView txPlace;
    @Bind(R.id.record_details_status)
    TextView txStatus;
    @Bind(R.id.record_details_car_plate)
    TextView txCarPlate;
    @Bind(R.id.record_details_start_time)
    TextView txStartTime;
    @Bind(R.id.record_details_end_time)
    TextView txEndTime;
    @Bind(R.id.record_details_bill_duration)
    TextView txBillDuration;
    @Bind(R.id.record_details_pay_way)
    TextView txPayWay;
    @Bind(R.id.record_details_pay_amount)
    TextView txPayAmount;
    @Bind(R.id.record_details_discount)
    TextView txDiscount;
    @Bind(R.id.record_details_coupon)
    TextView txCoupon;
    @Bind(R.id.record_details_actually_amount)
    TextView txActuallyAmount;
    @Bind(R.id.record_details_discount_panel)
    View panelDiscount;
    @Bind(R.id.record_details_coupon_panel)
    View panelCoupon;

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound below, or binding fails.
        return R.layout.activity_record_park_lot_details;
    }

    @Override
    public void initView() {

    }

    @Override
    public void readIntentData() {
        // Reads the record serialized under the key stopOneBean. The sender must store a
        // StopRecodeInfoNew there: the cast fails on any other type, and a missing extra leaves
        // stopRecord null.
        stopRecord= (StopRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initData() {
        // Sets the title text and passes this activity as the click listener, so clicks the title
        // bar forwards reach onClick.
        TitleBarHelper.initTitleBar("订单详情",this,true,this);

        // TextUtils.isEmpty is true for both null and an empty string, so either case shows as a
        // blank field.
        txPlace.setText(TextUtils.isEmpty(stopRecord.parkingarea) ? "" : stopRecord.parkingarea);
        txCarPlate.setText(TextUtils.isEmpty(stopRecord.carplate) ? "" : stopRecord.carplate);
        // The times go to DateUtils.formatTime without a check, so any handling of null or empty
        // input is left to that helper.
        txStartTime.setText(DateUtils.formatTime(stopRecord.intime));
        txEndTime.setText(DateUtils.formatTime(stopRecord.outtime));
        // Uses the record's duration field, while the road screen uses billduration. A null value
        // is turned into an empty string before formatting.
        txBillDuration.setText(DurationFormatUtil.formatDuration(TextUtils.isEmpty(stopRecord.duration) ? ""
                : stopRecord.duration));
        txPayWay.setText(stopRecord.getPaymentWayName());
        // shouldpay is formatted and placed into the rmb_zh resource, which supplies the currency
        // wording around the number.
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(TextUtils.isEmpty(stopRecord.shouldpay) ? ""
                : stopRecord.shouldpay)));
        txActuallyAmount.setText(getString(R.string.rmb_zh,MoneyUtils.formatMoney(TextUtils.isEmpty(stopRecord
                .actualpay) ? "" : stopRecord.actualpay)));

        // The coupon panel is hidden in every case. The coupon text set on the next line is
        // therefore filled from discountprice but stays out of view.
        panelCoupon.setVisibility(View.GONE);
        txCoupon.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatMoney(TextUtils.isEmpty(stopRecord.discountprice)?"":stopRecord.discountprice)));// 优惠券
        // isDiscount alone decides whether the discount row shows. Its amount comes from the same
        // discountprice value as the coupon text.
        if(stopRecord.isDiscount()){
            panelDiscount.setVisibility(View.VISIBLE);
            txDiscount.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatMoney(TextUtils.isEmpty(stopRecord.discountprice)?"":stopRecord.discountprice)));
        }else{
            panelDiscount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled, and it closes this screen. Clicks with any other id
        // do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:break;
        }
    }
}
