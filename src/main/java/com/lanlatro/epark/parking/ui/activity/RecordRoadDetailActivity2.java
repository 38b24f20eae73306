/*
 * Shows one finished road parking record from the launching Intent in a second layout. That layout
 * has a combined place and berth line, a fixed completed status, and a strike-style original-price
 * note. initData reads stopRecord and the bound views without null checks, so readIntentData and
 * view binding must run first. The original-price note is built from shouldpay and emptied when it
 * equals actualpay. A discount breakdown of total, rate and difference appears only when the
 * record reports a discount. onClick finishes the screen on the back button.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * @description:停车记录详情
 */
public class RecordRoadDetailActivity2 extends BasisActivity implements View.OnClickListener {


    /**
     * The record on screen. It is set only in readIntentData and is null if the Intent lacks the
     * stopOneBean extra.
     */
    private StopRecodeInfoNew stopRecord;

    @Bind(R.id.stop_deinfo)
    TextView        stop_deinfo;//停车地点
    @Bind(R.id.stop_parklenth)
    TextView        stop_parklenth;//停车时长
    @Bind(R.id.stop_parktime)
    TextView        stop_parktime;//缴费开始
    @Bind(R.id.park_start_time)
    TextView        parkStartTime;//进场时间
    /**
     * stop_parktext gets this activity as its click listener in initData, but onClick does not
     * handle its id.
     */
    @Bind(R.id.stop_parktext)
    Button          stop_parktext;
    @Bind(R.id.stop_listview)
    ListView        stop_listview;

    /**
     * A plain View bound to stop_liner. Nothing in this class reads it after binding.
     */
    @Bind(R.id.stop_liner)
    View bottomView;

    @Bind(R.id.park_end_time)
    TextView parkEndTime;//结束时间
    @Bind(R.id.stopchild_status)
    TextView stopChildStatus;//停车状态
    @Bind(R.id.item_stop_money)
    TextView payedStopMoney;//停车金额


    /**
     * The in-progress payment row. initData hides it, because a completed record has nothing left
     * to pay.
     */
    @Bind(R.id.stop_one_paying)
    LinearLayout payingMoneyView;
    @Bind(R.id.stop_one_money_paying)
    TextView payingMoneyTx;

    @Bind(R.id.park_plate_number_tx_count_desc)
    TextView txPlateNumDesc;// 车牌
    @Bind(R.id.park_plate_number_tx)
    TextView txPlateNum;// 车牌

    @Bind(R.id.txline_discount_tips)
    TextView txDiscount;
    @Bind(R.id.stop_discount_panel)
    View layoutDiscountPanel;
    @Bind(R.id.stop_price)
    TextView txPrice;
    @Bind(R.id.stop_discount_price)
    TextView txDiscountPrice;
    @Bind(R.id.stop_discount_rate)
    TextView txDiscountRate;

    @Override
    public int getLayoutId() {
        // Must contain every id bound above, and also park_record_view, which initData finds by
        // id.
        return R.layout.activity_record_road_details2;
    }

    @Override
    public void initView() {

    }

    @Override
    public void readIntentData() {
        // Reads the record stored as a Serializable under stopOneBean. A wrong type fails the
        // cast, and a missing extra leaves stopRecord null.
        stopRecord = (StopRecodeInfoNew) getIntent().getSerializableExtra("stopOneBean");

    }

    @Override
    public void initData() {
        // Passes this activity as the click listener, so clicks forwarded by the title bar reach
        // onClick.
        TitleBarHelper.initTitleBar("订单详情",this,true,this);

        // park_record_view is hidden here and shown again at the end of the field setup. If a line
        // in between throws, it stays hidden.
        findViewById(R.id.park_record_view).setVisibility(View.GONE);

        stop_parktext.setOnClickListener(this);
        payingMoneyView.setVisibility(View.GONE);
        // String concatenation has no null guard, so a null area or berth code appears as the text
        // null, for example "null(A12)".
        stop_deinfo.setText(stopRecord.parkingarea + "(" + stopRecord.berthcode + ")");
        // Unlike the other record screens, this value is passed straight to the formatters with no
        // empty-string fallback.
        stop_parklenth.setText(DurationFormatUtil.formatDuration(stopRecord.billduration));
        parkStartTime.setText(DateUtils.formatTime(stopRecord.intime));
        payedStopMoney.setText(MoneyUtils.formatMoney(stopRecord.actualpay));


        stop_parktime.setText(DateUtils.formatTime(stopRecord.billstart));
        parkEndTime.setText(DateUtils.formatTime(stopRecord.outtime));
        // The status is always the fixed text for completed, whatever the record holds.
        stopChildStatus.setText("已完成");
        findViewById(R.id.park_record_view).setVisibility(View.VISIBLE);

        String shouldPayStr = stopRecord.shouldpay;
        // Builds the original-price note. If shouldpay is "10", the text becomes 原价, then the
        // formatted amount, then 元. A value that already contains 元, or is empty, is kept
        // unchanged.
        if (!TextUtils.isEmpty(stopRecord.shouldpay) && !stopRecord.shouldpay.contains("元")) {
            shouldPayStr = "原价" + MoneyUtils.formatMoney(stopRecord.shouldpay) + "元";
        }
        // Compares the raw strings, not numbers: "10" and "10" clear the note, but "10" and
        // "10.00" keep it. Both values null also match, as "null", and clear it.
        shouldPayStr=String.valueOf(stopRecord.shouldpay).equals(String.valueOf(stopRecord.actualpay ))?"":shouldPayStr;
        TitleBarHelper.setText(txDiscount,shouldPayStr);

        // The breakdown fields are filled only when isDiscount is true. Otherwise the whole panel
        // is hidden and those text views keep their previous text.
        if (stopRecord.isDiscount()) {
            layoutDiscountPanel.setVisibility(View.VISIBLE);
            txPrice.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(stopRecord.shouldpay)));// 总费用
            // discountrate is formatted by MoneyUtils.formatRate and placed into the discount_rare
            // resource.
            txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(stopRecord.discountrate)));// 折扣率
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatMoney(stopRecord.discountprice)));// 折扣差价
        } else {// 没有折扣
            layoutDiscountPanel.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        // Only back_btn finishes the activity. Clicks on stop_parktext reach here too, but fall to
        // the default case and do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }


}
