/*
 * Displays one charging order's details from a ChargeRecodeInfoNew passed as the "stopOneBean"
 * extra. readIntentData stores the record, and initView then fills the bound text views. An empty
 * address or charge code shows as blank text. The times are formatted by DateUtils.formatTime, the
 * duration by DurationFormatUtil, and the power and amounts through string resources. The discount
 * and coupon rows are hidden, and back_btn finishes the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class RecordChargeDetailActivity extends BasisActivity implements View.OnClickListener {
    @Bind(R.id.record_details_place)
    TextView txPlace;


    @Bind(R.id.record_details_charge_code)
    TextView txChargeCode;

    @Bind(R.id.record_details_start_time)
    TextView txStartTime;
    @Bind(R.id.record_details_end_time)
    TextView txEndTime;
    @Bind(R.id.record_details_charge_duration)
    TextView txChargeTime;
    @Bind(R.id.record_details_charge_power)
    TextView txChargePower;
    @Bind(R.id.record_details_pay_amount)
    TextView txPayAmount;
    @Bind(R.id.record_details_discount)
    TextView txDiscount;
    @Bind(R.id.record_details_coupon)
    TextView txCoupon;
    @Bind(R.id.record_details_actually_amount)
    TextView txActuallyAmount;

    @Bind(R.id.record_details_status)
    TextView txStatus;

    @Bind(R.id.record_details_discount_panel)
    View panelDiscount;
    @Bind(R.id.record_details_coupon_panel)
    View panelCoupon;
    private ChargeRecodeInfoNew chargeRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_charge_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void readIntentData() {
       // initView reads chargeRecord without a check, so the intent must carry the record under
       // "stopOneBean".
       chargeRecord = (ChargeRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");
    }

    @Override
    public void initView() {

        TitleBarHelper.initTitleBar("订单详情", this, true, this);
        // The empty check maps a null or empty address to "". The charge code on the next line
        // works the same way.
        txPlace.setText(!TextUtils.isEmpty(chargeRecord.address)?chargeRecord.address:"");
        txChargeCode.setText(!TextUtils.isEmpty(chargeRecord.chacode)?chargeRecord.chacode:"");

        txStartTime.setText(DateUtils.formatTime(chargeRecord.starttime));
        txEndTime.setText(DateUtils.formatTime(chargeRecord.endtime));

        txChargeTime.setText(DurationFormatUtil.formatDuration(chargeRecord.duration));
        txChargePower.setText(getString(R.string.power_zh, chargeRecord.power));
        // The paid amount and the actual amount both come from orderamount, so they always show
        // the same value. An empty orderamount is passed to formatMoney as "".
        txPayAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(chargeRecord.orderamount)?chargeRecord.orderamount:"")));
        txActuallyAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(!TextUtils.isEmpty(chargeRecord.orderamount)?chargeRecord.orderamount:"")));

        // Both panels are hidden on every load, so txDiscount and txCoupon are never shown.
        panelCoupon.setVisibility(View.GONE);
        panelDiscount.setVisibility(View.GONE);



    }


    @Override
    public void onClick(View view) {
        // Only back_btn is handled. Any other view id does nothing.
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
