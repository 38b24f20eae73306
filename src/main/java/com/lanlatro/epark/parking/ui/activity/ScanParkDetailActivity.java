/*
 * Shows the detail of one scanned parking order and routes its actions. initPresenter creates the
 * detail presenter and a fast-park presenter that is registered and handed to it; initData reads
 * the title and order id from the intent; initView sets the title bar and hides both content and
 * empty view. Every onResume requests the order again, and the presenter answers through
 * showDetail or showError, which fill the timeline, plate and amount views and switch between the
 * scroll content and the empty view. Clicks go back through the presenter, confirm a plate
 * binding, or request the order with flag "1" to pay.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.b.ParkOrderContract;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.c.ScanDetailModel;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.d.ScanDetailPresenter;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.ScanDetailPointView;

public class ScanParkDetailActivity extends BasisActivity<ScanDetailPresenter> implements View.OnClickListener, FastParkOrderView.FastParkOrderListener, ParkOrderContract.ParkOrderView {


    /**
     * Intent extra key for the screen title; when it is missing or empty, initView uses "订单详情"
     * instead.
     */
    public static final String INTENT_TITLE = "INTENT_TITLE";

    private String title;
    /**
     * Read from the "orderid" extra and passed to every submitOrder call.
     */
    private String orderId;

    @Bind(R.id.head_right_tv)
    TextView headRightTv;
    @Bind(R.id.tx_scan_detail_money)
    TextView txScanDetailMoney;
    @Bind(R.id.tx_scan_detail_money_tip)
    TextView txScanDetailMoneyTip;
    @Bind(R.id.scan_user_money)
    LinearLayout userMoney;//用户余额view
    @Bind(R.id.scan_ponit_one)
    ScanDetailPointView scanPonitOne;
    @Bind(R.id.scan_ponit_two)
    ScanDetailPointView scanPonitTwo;
    @Bind(R.id.scan_ponit_three)
    ScanDetailPointView scanPonitThree;
    @Bind(R.id.scan_ponit_four)
    ScanDetailPointView scanPonitFour;
    @Bind(R.id.tx_plate_num)
    TextView txPlateNum;
    @Bind(R.id.tx_plate_bind_state)
    TextView txPlateBindState;
    @Bind(R.id.tx_park_order_loc)
    TextView txOrderLoc;
    @Bind(R.id.tx_park_order_employee)
    TextView txOrderEmployee;
    @Bind(R.id.scan_detail_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.scan_detail_scroll_view)
    ScrollView scScanDetail;
    @Bind(R.id.tx_order_going_tips)
    TextView txOderGoTips;
    @Bind(R.id.ll_submit)
    LinearLayout llSubmit;
    @Bind(R.id.btn_scan_detail_submit)
    Button btnScanDetailSubmit;//提交

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_park_detail;
    }

    @Override
    public void initPresenter() {
        // The detail presenter receives the fast-park presenter only after that presenter has been
        // registered through addPresenter; both use this activity as their view.
        presenter = new ScanDetailPresenter(mActivity, this, new ScanDetailModel());
        FastParkPresenter parkPresenter = new FastParkPresenter(mActivity, this, new FastParkModel());
        addPresenter(parkPresenter);
        presenter.setFastParkPresenter(parkPresenter);
    }

    @Override
    protected void initData() {
        title = mActivity.getIntent().getStringExtra(INTENT_TITLE);
        orderId = mActivity.getIntent().getStringExtra("orderid");
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar(TextUtils.isEmpty(title) ? "订单详情" : title, mActivity, this);
        // setContentVisible(false) makes the empty view visible, so the next line hides it again:
        // until the presenter answers, neither the content nor the empty view is shown.
        setContentVisible(false);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the detail is reloaded after another screen
        // closes; the empty flag differs from the "1" sent by the submit button.
        submitOrder(orderId, "");
    }

    @Override
    public void showDetail(ScanDetailEntity data) {
        txScanDetailMoney.setText(MoneyUtils.formatMoney(data.orderInfo.shouldpay));
        // The section name and the berth code are joined with no separator.
        txOrderLoc.setText(data.orderInfo.secname + data.orderInfo.berthcode);
        txOrderEmployee.setText(data.orderInfo.username);


        // INTENT_FROM_FLAG defaults to 4, the same default submitOrder uses; the bind label is
        // shown only when the flag is 4 and isbind is 2.
        int fromFlag = mActivity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4);
        txPlateNum.setText(data.orderInfo.carplate);
        if (4 == fromFlag && 2 == data.orderInfo.isbind) {
            txPlateBindState.setVisibility(View.VISIBLE);
        } else {
            txPlateBindState.setVisibility(View.GONE);
        }

        scanPonitOne.setContent("车辆驶入");
        scanPonitOne.setTxTimeOne(DateUtils.formatTime(data.orderInfo.intime));

        scanPonitTwo.setContent("订单提交");
        scanPonitTwo.setTxTimeOne(DateUtils.formatTime(data.orderInfo.applytime));
        //停车中(通过billstate记录字段)
        if (1 == data.orderInfo.billstate) {
            scanPonitThree.setContent("正在停车");
            // 第四个节点设置不展示，并且上面内容提示改变
            SpannableString content = buildAmountSpan("已停", data.orderInfo.duration);
            scanPonitThree.setTxTimeOne(content);
            scanPonitThree.setBottomVerLine(true);
            scanPonitFour.setVisibility(View.GONE);
            txOderGoTips.setVisibility(View.VISIBLE);
            // 停完成
        } else if (3 == data.orderInfo.billstate) {
            //隐藏右边的钱
            txScanDetailMoneyTip.setVisibility(View.INVISIBLE);
            scanPonitThree.setContent("车辆离开");
            scanPonitThree.setPointState(true);
            String nodeOutTime = DateUtils.formatTime(data.orderInfo.outtime);
            // Same pattern as above: "共停：" followed by the colored duration, shown under the
            // formatted out time.
            SpannableString contentLeav = buildAmountSpan("共停", data.orderInfo.duration);
            scanPonitThree.setTxTimes(nodeOutTime, contentLeav);

            scanPonitFour.setVisibility(View.VISIBLE);
            scanPonitFour.setContent("等待支付停车订单");
            scanPonitFour.setTxTimeOne("");
            scanPonitFour.setBottomVerLine(true);
            txOderGoTips.setVisibility(View.GONE);
        }

        // The content is revealed only after every field has been filled.
        setContentVisible(true);
    }

    @Override
    public void showError(ScanDetailEntity data, boolean isNetError) {
        // The empty view's button reports to this activity's onClick, where btn_empty_submit is
        // handled like back.
        emptyView.setSubmitButton(getString(R.string.warm_prompt_i_know), this);

        setContentVisible(false);

        // A null entity means no usable response: the failure image plus a network or server
        // message, then return. Otherwise the entity's own msg is shown.
        if (data == null) {
            emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
            if (isNetError) {
                emptyView.setContent("网络不给力");
            } else {
                emptyView.setContent("服务器返回数据异常");
            }
            return;
        }

        // orderInfo is null-checked first; billstate 2 gets the "see" image, and every other case
        // gets the failure image.
        if (data.orderInfo != null && 2 == data.orderInfo.billstate) {
            emptyView.setImg(R.drawable.scan_pay_ic_right_see);
        } else {

            emptyView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
        }

        emptyView.setContent(data.msg);
    }

    @Override
    public void hidePlateBindState() {
        txPlateBindState.setVisibility(View.GONE);
    }

    /**
     * The scroll content and the submit bar always share one visibility, and the empty view always
     * takes the opposite one.
     */
    private void setContentVisible(boolean isVisible) {
        scScanDetail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        llSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        //空布局显示
        emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back_btn, R.id.tx_plate_bind_state, R.id.btn_scan_detail_submit})
    @Override
    public void onClick(View v) {
        // back_btn falls through to btn_empty_submit, so both go back through the presenter.
        switch (v.getId()) {
            case R.id.back_btn://回退
            case R.id.btn_empty_submit:
                goBack();
                break;
            case R.id.tx_plate_bind_state:
                //确认绑定
                SpannableString spannableString = buildHighlight("绑定车牌号 ", presenter.getDetail().orderInfo.carplate + "\nAPP上可随时查看计时计费信息");
                // The arguments are the confirm action that calls presenter.bindPlate, a null
                // cancel listener, true, and the two button labels.
                showConfirmDialog(spannableString, "绑定车牌",
                        new DialogHelper.DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                presenter.bindPlate();
                            }
                        }, null, true, "立即绑定", "取消");
                break;
            case R.id.btn_scan_detail_submit:
                //去支付
                submitOrder(orderId, "1");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back button, so the presenter decides how
        // to leave.
        goBack();
    }

    private void goBack() {
        presenter.goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //成功返回时关闭页面或隐藏绑定车牌提示
        if (Activity.RESULT_OK == resultCode && (4 == requestCode || 5 == requestCode)) {
            finish();

        } else if (Activity.RESULT_OK == resultCode && 6 == requestCode) {
            hidePlateBindState();
        }
    }

    /**
     * 拼接文本并高亮车牌号部分
     */
    private SpannableString buildHighlight(String text1, String text2) {
        // The char ' ' adds one more space after text1. The highlight runs from just after the
        // last space to the first "APP", so the text must contain "APP" after that space.
        String state = text1 + ' ' + text2;
        SpannableString builder = new SpannableString(state);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.back_list_height_color)), state.lastIndexOf(' ') + 1, state.indexOf("APP"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private SpannableString buildAmountSpan(String strLeft, String strRight) {//共停：时长
        // "共停" and "3小时" give "共停：3小时"; the span starts after the full-width colon and ends at the
        // string's end, coloring "3小时".
        String str = strLeft + "：" + strRight;
        SpannableString builder = new SpannableString(str);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.back_list_height_color)), str.lastIndexOf("：") + 1, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    @Override
    public void onBalanceChanged(Double balance) {

    }


    private void submitOrder(String orderId, String flag) {
        // The caller's INTENT_FROM_FLAG, default 4, is turned into the pay flag that the presenter
        // sends with the order id and the flag.
        String payflag = PayActivity.getPayFlag(mActivity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4));
        presenter.requestOrder(orderId, flag, payflag);
    }

}
