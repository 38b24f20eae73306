/*
 * Shows one unpaid parking bill and lets the user pay it. initView sets the title, wires the pay
 * button and asks the presenter to load the bill. showDetail and showListState are the view
 * callbacks that the presenter is given through this activity. They fill in the bill fields and
 * switch between the data panel and the empty panel. Paying goes through the presenter. A result
 * for request code 3 with RESULT_OK closes the screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayDetailsContract;
import com.lanlatro.epark.parking.model.BackPayDetailsModel;
import com.lanlatro.epark.parking.presenter.BackPayDetailsPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

public class BackPayDetailsActivityNew extends BasisActivity<BackPayDetailsPresenter>
        implements View.OnClickListener, BackPayDetailsContract.BackPayView {

    @Bind(R.id.backde_place)
    TextView backdeplace;
    @Bind(R.id.backde_code)
    TextView backdecode;
    @Bind(R.id.backde_time)
    TextView backdetime;
    @Bind(R.id.backde_price)
    TextView backdeprice;
    @Bind(R.id.backdetail_stop)
    TextView backdestop;
    @Bind(R.id.backdetail_supe)
    TextView backdesupe;


    @Bind(R.id.view_no_backs)
    ListNoDataView viewNoData;
    @Bind(R.id.view_has_backs)
    View viewHasBacks;

    @Bind(R.id.layout_discount_panel)
    View viewLayoutDiscount; //折扣项父布局
    @Bind(R.id.tx_parking_fares)
    TextView txParkingFares; //总费用
    @Bind(R.id.tx_discount_price)
    TextView txDiscountPrice; //优惠费用
    @Bind(R.id.tx_discount_rate)
    TextView txDiscountRate; //优惠比率


    @Override
    public int getLayoutId() {
        return R.layout.activity_backpay_details_new2;
    }

    @Override
    public void initPresenter() {
        // The activity is passed as both of the first two arguments, along with a new model.
        // initView dereferences presenter, so it must be set before initView runs.
        presenter = new BackPayDetailsPresenter(this, this, new BackPayDetailsModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("欠费补缴", this, null);
        findViewById(R.id.backde_btn).setOnClickListener(this);
        // Only starts the load; the fields are filled later, when showDetail is called with the
        // result.
        presenter.loadDetail();
    }

    @Override
    public void showDetail(ResBackDetail detail) {
        // A null place name or order code is shown as an empty string rather than the text "null".
        backdeplace.setText(detail.secname != null ? detail.secname : "");
        backdecode.setText(detail.ordercode != null ? detail.ordercode : "");
        // Shows the start time, then "至" at the end of the line, then the end time on the next
        // line.
        backdetime.setText(DateUtils.formatTime(detail.billstarttime) + "   至\n" + DateUtils.formatTime(detail.outtime));
        // Fills the rmb_zh format string with the formatted amount owed.
        backdeprice.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(detail.shouldpay)));
        // Both the applied duration and the arrears time are formatted through
        // MoneyUtils.formatDuration.
        backdestop.setText(MoneyUtils.formatDuration(detail.applyduration));
        backdesupe.setText(MoneyUtils.formatDuration(detail.arrearstime));
        //优惠补缴账单详情显示
        if(detail.isDiscount()){
            viewLayoutDiscount.setVisibility(View.VISIBLE);
            txDiscountRate.setText(getString(R.string.discount_rare,MoneyUtils.formatRate(detail.discountrate)));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh,MoneyUtils.formatMoney(detail.discountprice)));
            txParkingFares.setText(getString(R.string.rmb_zh,MoneyUtils.formatMoney(detail.orderprice)));
        }else {
            viewLayoutDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showListState(boolean hasData) {
        // Exactly one of the two panels is visible after each call.
        if (hasData) {
            viewHasBacks.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            viewHasBacks.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the pay button is handled; clicks from any other id fall through with no
            // effect.
            case R.id.backde_btn:
                presenter.payArrears();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK closes the screen; a cancelled or failed result
        // leaves the bill on display.
        if (3 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
