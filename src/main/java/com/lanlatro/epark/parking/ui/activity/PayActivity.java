/*
 * Collects a payment for parking, arrears, orders or a month card. initData reads the amount and
 * identifiers from the intent according to the from type; initView shows the amount and balance,
 * builds the configured pay method list once and, for orders opened with the back state flag,
 * starts a payment countdown. Toggling the balance row and picking a method drive payMoney, the
 * list's visibility and whether the pay button is enabled. onPayClick then picks a presenter
 * request from the from type, the balance choice and the selected method, and the presenter
 * reports balance changes through onBalanceChanged, which reruns initView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.configure.section.PayConfig;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.parking.adapter.PayAdapter;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 支付 通用
 */

public class PayActivity<T extends FastParkPresenter> extends BasisActivity<T> implements FastParkOrderView.FastParkOrderListener {

    /**
     * The from types are the values callers put under EXTRA_FROM_FLAG; they decide which intent
     * extras initData reads and which request a payment sends.
     */
    public static final String EXTRA_FROM_FLAG = "INTENT_FROM_FLAG";
    public static final int FROM_TYPE_PARK = 1;
    public static final int FROM_TYPE_FAST_PARK = 2;
    public static final int FROM_TYPE_ARREARS = 3;
    public static final int FROM_TYPE_ORDER = 4;
    public static final int FROM_TYPE_ORDER_PAY = 5;
    public static final int FROM_TYPE_ORDER_DETAIL = 6;
    public static final int FROM_TYPE_MONTH_CARD = 7;
    /**
     * With the back state flag, order payments show a countdown and go through payOrder instead of
     * the arrears or amount requests.
     */
    public static final String EXTRA_BACK_STATE_FLAG = "INTENT_BACK_STATE_FLAG";
    public static final String EXTRA_ENTITY = "INTENT_ENTITY_FLAG";
    public static final String EXTRA_PAY_NAME_TIPS = "INTENT_PAY_NAME_TIPS_FLAG";
    @Bind(R.id.pay_money_tv)
    TextView mPayMoneyTv;
    @Bind(R.id.address_tv)
    TextView mAddressTv;
    @Bind(R.id.balance_money_tv)
    TextView mBalanceMoneyTv;
    @Bind(R.id.balance_layout_rl)
    View mBalanceRl;
    @Bind(R.id.pay_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.pay_btn)
    TextView mPayBtn;
    @Bind(R.id.ll_pay_countdown)
    View llPyaCoundDown;
    @Bind(R.id.cv_countdownViewTest)
    CountdownView cvPay;

    private PayAdapter payAdapter;
    private int fromType;
    private ResOrderInfo orderInfo;
    private BigDecimal shouldPayMoney;
    private BigDecimal balance;
    private String orderId;
    private String arrearId;
    private String address;
    private String monthCardId;
    /**
     * Amount sent with the payment request; it starts at zero and is recomputed from
     * shouldPayMoney and balance before it is displayed and before each payment.
     */
    private BigDecimal payMoney = new BigDecimal("0.00");
    private boolean backState;
    private String parkName;
    private String vehicleType;
    private float timeUnit;
    private String comId;
    private String fastCoupon;

    /**
     * Set once the countdown runs out; after that every tap on the pay button only shows the
     * timeout dialog.
     */
    private boolean countdownEnded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {
        // The presenter is created as a FastParkPresenter and cast unchecked to T, which is why
        // later calls cast it back.
        presenter = (T) new FastParkPresenter(this, this, new FastParkModel());
    }

    @Override
    public void initData() {
        // The balance is parsed from the stored preference string, so it shows the last saved
        // figure until onBalanceChanged replaces it.
        balance = new BigDecimal(AppPreferences.getDefaultInstance().getBalance());
        // Without the flag the screen treats the call as an arrears payment.
        fromType = getIntent().getIntExtra(EXTRA_FROM_FLAG, FROM_TYPE_ARREARS);
        // Double extras are turned into BigDecimal through their string form, so 12.5 becomes
        // exactly 12.5 rather than carrying the double's binary fraction; a missing extra gives
        // zero.
        if (FROM_TYPE_ARREARS == fromType) {
            //待结算
            shouldPayMoney = new BigDecimal("" + getIntent().getDoubleExtra("payMoney", 0));
            address = getIntent().getStringExtra("arrears_address");
            orderId = getIntent().getStringExtra("arrears_order_id");
            arrearId = getIntent().getStringExtra("arrears_arrear_id");
            // Missing ids become empty strings, so the arrears and amount requests get empty
            // strings rather than null.
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;
        } else if (FROM_TYPE_PARK == fromType || FROM_TYPE_FAST_PARK == fromType) {
            //停车费
            String payMoney = getIntent().getStringExtra("money");
            shouldPayMoney = new BigDecimal(TextUtils.isEmpty(payMoney) ? "0" : payMoney);
            address = getIntent().getStringExtra("address");
            parkName = getIntent().getStringExtra("parkstr");
            vehicleType = getIntent().getStringExtra("vehicletype");
            timeUnit = getIntent().getFloatExtra("timeunm", 0);
            comId = getIntent().getStringExtra("comid");
            fastCoupon = getIntent().getStringExtra("fast_coupon");
            // A park payment needs a park name, a vehicle type and a non-zero time unit; without
            // them a toast is shown and the screen finishes.
            if (TextUtils.isEmpty(parkName) || TextUtils.isEmpty(vehicleType) || timeUnit == 0) {
                ToastUtil.showToast("参数错误！");
                finish();
            }
        } else if (FROM_TYPE_ORDER == fromType || FROM_TYPE_ORDER_PAY == fromType || FROM_TYPE_ORDER_DETAIL == fromType) {
            //订单详情 续时
            orderInfo = (ResOrderInfo) mActivity.getIntent().getSerializableExtra(EXTRA_ENTITY);
            // Order detail payments read the shouldpayfee field, the other order types read
            // shouldpay; an empty value counts as zero.
            if (FROM_TYPE_ORDER_DETAIL == fromType) {
                shouldPayMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpayfee) ? "0" : orderInfo.shouldpayfee);
            } else {
                shouldPayMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpay) ? "0" : orderInfo.shouldpay);
            }
            address = getIntent().getStringExtra(EXTRA_PAY_NAME_TIPS);
            backState = getIntent().getBooleanExtra(EXTRA_BACK_STATE_FLAG, false);
            orderId = orderInfo.orderid;
            arrearId = orderInfo.arrearid;
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;
        } else if (FROM_TYPE_MONTH_CARD == fromType) {
            //月卡
            shouldPayMoney = new BigDecimal("" + getIntent().getDoubleExtra("should_pay_money", 0));
            address = getIntent().getStringExtra("order_address");
            monthCardId = getIntent().getStringExtra("month_card_id");
        }
    }

    @Override
    public void initView() {

        TitleBarHelper.initTitleBar("支付", this, true, null);
        llPyaCoundDown.setVisibility(View.GONE);
        // On the first call the adapter does not exist yet, so this does nothing;
        // updatePayListVisibility below sets the real state.
        setPayListVisibility(View.GONE);
        final PayConfig payConfig = ConfigureLoader.get().getPay();
        // The adapter is built only once because onBalanceChanged calls initView again; later
        // calls reuse the list and its current selection.
        if (payConfig != null && payAdapter == null) {
            List<ItemConfigure> items = payConfig.getList();
            payAdapter = new PayAdapter(this, items, false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A tap passes the item's flag on, which selects it and recomputes the amount
                    // and the button state.
                    onPayItemSelected(payAdapter.getPayItem(position).getFlag());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        try {
            mPayMoneyTv.setText(getString(R.string.rmb, MoneyUtils.formatMoney(String.valueOf(shouldPayMoney))));
            mBalanceMoneyTv.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(String.valueOf(balance))));
            mAddressTv.setText(address);
            // The countdown is shown only for order, order pay and order detail payments opened
            // with the back state flag and a positive effective duration.
            if (FROM_TYPE_PARK != fromType && FROM_TYPE_FAST_PARK != fromType && FROM_TYPE_ARREARS != fromType) {
                if (FROM_TYPE_ORDER == fromType || FROM_TYPE_ORDER_PAY == fromType || FROM_TYPE_ORDER_DETAIL == fromType) {
                    if (backState) {
                        if (orderInfo != null && orderInfo.effectiveduration > 0) {
                            llPyaCoundDown.setVisibility(View.VISIBLE);
                            cvPay.stop();
                            // effectiveduration is in minutes and is converted to milliseconds
                            // with long arithmetic, e.g. 15 gives 900000; stopping first restarts
                            // the timer cleanly when initView runs again.
                            cvPay.start(orderInfo.effectiveduration * 60l * 1000l);
                            cvPay.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    cvPay.stop();
                                    countdownEnded = true;
                                    onPayTimeout();
                                }

                            });
                        }
                    }
                }
            }
            // compareTo ignores scale, so a balance stored as "0" or "0.00" both hide the balance
            // row.
            if (balance.compareTo(new BigDecimal("0.00")) == 0) {
                mBalanceRl.setVisibility(View.GONE);
            } else {
                mBalanceRl.setVisibility(View.VISIBLE);
            }
            // Using the balance is selected by default on every initView call, and the list,
            // amount and button are derived from that state afterwards.
            mBalanceRl.setSelected(true);
            updatePayListVisibility();
            bindListeners();
            updatePayButtonState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FastParkPresenter) presenter).release();
    }

    private void updatePayItemAmount() {

        // calculatePayMoney runs first so the amount in the list matches the current balance
        // choice, shown as the formatted amount followed by "元".
        if (payMoney != null && payAdapter != null) {
            calculatePayMoney();
            String amount = MoneyUtils.formatMoney(String.valueOf(payMoney)).concat("元");
            payAdapter.setPayAmount(amount);
            payAdapter.notifyDataSetChanged();
        }
    }

    //支付列表选择回调
    public void onPayItemSelected(String payFlag) {

        if (payFlag != null && payAdapter != null) {
            payAdapter.setSelectedFlag(payFlag);
            updatePayItemAmount();
            payAdapter.notifyDataSetChanged();
            updatePayButtonState();
        }
    }

    /**
     * A selection counts only while the list is visible, so a choice left over from before the
     * balance covered the amount does not enable the button.
     */
    protected boolean hasSelectedPayItem() {

        return (payAdapter != null && mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE && payAdapter.hasSelected());
    }

    protected void setPayListVisibility(int visibility) {

        // The amount is refreshed before the list is shown or hidden; before the adapter exists
        // nothing happens.
        if (payAdapter != null && mRecyclerView != null) {
            updatePayItemAmount();
            mRecyclerView.setVisibility(visibility);
        }
    }

    //设置监听事件
    private void bindListeners() {

        mBalanceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the balance choice, then updates the list visibility before the
                // button state, because the button check depends on the list being visible.
                mBalanceRl.setSelected(!mBalanceRl.isSelected());
                updatePayListVisibility();
                updatePayButtonState();
            }
        });
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onPayClick();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result finishes this screen with RESULT_OK when requestCode equals
        // FROM_TYPE_ORDER or the from type is order pay or order detail; the second branch adds
        // requestCode equal to FROM_TYPE_ORDER_DETAIL.
        if (resultCode == RESULT_OK && (FROM_TYPE_ORDER == requestCode || FROM_TYPE_ORDER_PAY == fromType || FROM_TYPE_ORDER_DETAIL == fromType)) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && FROM_TYPE_ORDER_DETAIL == requestCode) {
            setResult(RESULT_OK);
            finish();
        }

    }

    //计算支付金额
    private void calculatePayMoney() {

        // When the balance is used but falls short, only the rest is charged, e.g. 10.00 due with
        // a 3.50 balance gives 6.50; when it covers the sum, or is not used, the full amount is
        // kept.
        if (mBalanceRl.isSelected()) {
            if (balance.compareTo(shouldPayMoney) == -1) {
                payMoney = shouldPayMoney.subtract(balance);
            } else if (balance.compareTo(shouldPayMoney) != -1) {
                payMoney = shouldPayMoney;
            }
        } else {
            payMoney = shouldPayMoney;
        }
    }

    //更新支付列表view的显示状态
    private void updatePayListVisibility() {
        // The method list is hidden only when the balance is used and covers the whole amount,
        // since then no other method is needed.
        if (mBalanceRl.isSelected()) {
            if (balance.compareTo(shouldPayMoney) != -1) {
                setPayListVisibility(View.GONE);
            } else {
                setPayListVisibility(View.VISIBLE);
            }
        } else {
            setPayListVisibility(View.VISIBLE);
        }
    }

    //更新支付按钮的状态;
    private void updatePayButtonState() {
        // The button is enabled when the balance is used and covers the amount, or when a method
        // is selected in the visible list.
        if (mBalanceRl.isSelected()) {
            if (balance.compareTo(shouldPayMoney) != -1) {
                mPayBtn.setEnabled(true);
            } else {
                if (hasSelectedPayItem()) {
                    mPayBtn.setEnabled(true);
                } else {
                    mPayBtn.setEnabled(false);
                }
            }
        } else {
            if (hasSelectedPayItem()) {
                mPayBtn.setEnabled(true);
            } else {
                mPayBtn.setEnabled(false);
            }
        }
    }

    private void onPayClick() {

        // Checks run in this order: an expired countdown shows the timeout dialog, a negative
        // balance shows a message, a used balance that covers the amount pays through dispatchPay,
        // and anything else pays payMoney through the selected method.
        if (backState && (FROM_TYPE_ORDER == fromType || FROM_TYPE_ORDER_PAY == fromType || FROM_TYPE_ORDER_DETAIL == fromType) && countdownEnded) {
            onPayTimeout();
        } else if (balance.compareTo(new BigDecimal("0.00")) == -1) {
            showMessage("金额不足");
        } else if (mBalanceRl.isSelected()) {
            if (balance.compareTo(shouldPayMoney) != -1) {
                payMoney = shouldPayMoney;
                dispatchPay();
            } else {
                payMoney = shouldPayMoney.subtract(balance);
                payWithPayItem();
            }
        } else {
            payMoney = shouldPayMoney;
            payWithPayItem();
        }
    }

    private void onPayTimeout() {

        // Confirming the dialog closes the payment screen, so the order has to be opened again to
        // pay.
        showConfirmDialog("支付已取消,请重新获取订单信息", "支付超时", new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                mActivity.finish();
            }
        }, false);
    }

    //根据类型判断pay_flag0/1
    public static String getPayFlag(int fromType) {
        // Only order pay sends "1"; every other from type sends "0".
        return FROM_TYPE_ORDER_PAY == fromType ? "1" : "0";
    }

    //不选择支付方式时，使用余额进行全额支付
    private void dispatchPay() {
        // Balance-only payment: arrears and order payments with the back state flag send a
        // TYPE_OWN pay info with pay type "1" through payOrder, without it they use the arrears
        // request, and each other from type has its own request.
        if (FROM_TYPE_ARREARS == fromType || FROM_TYPE_ORDER == fromType || FROM_TYPE_ORDER_PAY == fromType) {
            if (backState) {
                MultiPayInfo payInfo = new MultiPayInfo("TYPE_OWN");
                payInfo.paytype = "1";
                payOrder(payInfo);
            } else {
                payArrears();
            }
        } else if (FROM_TYPE_PARK == fromType) {
            payPark();
        } else if (FROM_TYPE_FAST_PARK == fromType) {
            payParkNoCoupon();
        } else if (FROM_TYPE_ORDER_DETAIL == fromType) {
            payOrderWithFlag("1");
        } else if (FROM_TYPE_MONTH_CARD == fromType) {
            MultiPayInfo payInfo = new MultiPayInfo("TYPE_OWN");
            payInfo.paytype = "1";
            payMonthCard(payInfo);
        }

    }

    private void payWithPayItem() {

        // Nothing is sent unless a method is selected and its pay info reports itself usable; the
        // usable key is first saved as the default pay type.
        if (payAdapter != null && payAdapter.hasSelected()) {
            String payKey = payAdapter.getSelectedFlag();
            if (payKey != null) {
                MultiPayInfo payInfo = new MultiPayInfo(payKey);
                if (payInfo.isUsable()) {
                    AppPreferences.getDefaultInstance().setDefaultPayType(payKey);
                    if (FROM_TYPE_ARREARS == fromType || FROM_TYPE_ORDER == fromType || FROM_TYPE_ORDER_PAY == fromType) {
                        if (backState) {
                            payOrder(payInfo);
                        } else {
                            payOrderWithAmount(payInfo);
                        }
                    } else if (FROM_TYPE_ORDER_DETAIL == fromType) {
                        if (backState) {
                            payOrderInfo(payInfo);
                        }
                    } else if (FROM_TYPE_PARK == fromType || FROM_TYPE_FAST_PARK == fromType) {
                        //动态传入停车地支付属性
                        String payFlag = FROM_TYPE_PARK == fromType ? "1" : "2";
                        payParkWithType(payFlag, payInfo);

                    } else if (FROM_TYPE_MONTH_CARD == fromType) {
                        payMonthCard(payInfo);
                    }
                }
            }
        }

    }

    //待缴纳金额订单支付
    private void payArrears() {
        ((FastParkPresenter) presenter).payArrearsOrder(orderId, getPayFlag(fromType));
    }

    //待缴纳费用订单支付
    private void payOrderWithAmount(MultiPayInfo payInfo) {

        // The amount request carries the arrear id, the pay flag from getPayFlag and the fast
        // coupon.
        ParamPayModel payModel = new ParamPayModel(payInfo, String.valueOf(payMoney), arrearId, getPayFlag(fromType));
        payModel.couponno = fastCoupon;
        requestPay(payModel);
    }

    //待缴纳费用订单支付请求
    private void requestPay(ParamPayModel payModel) {
        ((FastParkPresenter) presenter).requestPay(payModel);
    }

    //停车支付
    private void payPark() {
        ((FastParkPresenter) presenter).parkWithBalance(parkName, String.valueOf((int) (timeUnit * 60)), vehicleType, comId, String.valueOf(payMoney), fastCoupon);
        // Here the park cache is written after the balance request is made, whereas
        // payParkWithType writes it before its request.
        saveParkCache();
    }

    //停车支付,不带券
    private void payParkNoCoupon() {
        ((FastParkPresenter) presenter).fastParkWithBalance(parkName, String.valueOf((int) (timeUnit * 60)), comId);
    }

    //停车支付
    private void payParkWithType(String payType, MultiPayInfo payInfo) {
        // The duration is sent as timeUnit times 60 truncated to an int, e.g. 1.5 gives "90", the
        // same conversion the other park requests use.
        saveParkCache();
        ((FastParkPresenter) presenter).parkWithPayType(parkName, String.valueOf((int) (timeUnit * 60)), vehicleType, String.valueOf(payMoney), payType, comId, fastCoupon, payInfo);
    }

    //缓存车辆类型和停车状态
    private void saveParkCache() {
        AppPreferences.getDefaultInstance().setDefaultCarType(vehicleType);
        AppPreferences.getDefaultInstance().setParkState("1");
    }

    //待支付订单支付
    private void payOrder(MultiPayInfo payInfo) {
        // All order fields come from orderInfo and are sent with this pay flag and the current
        // payMoney.
        String payFlag = getPayFlag(fromType);
        ((FastParkPresenter) presenter).payOrder(orderInfo.orderid, orderInfo.comid, orderInfo.berthcode, payFlag, orderInfo.mebid, "3", orderInfo.cartype, orderInfo.carplate, orderInfo.applyduration,
                String.valueOf(payMoney), payInfo);
    }

    //月卡支付
    private void payMonthCard(MultiPayInfo payInfo) {
        // Without a month card id from the intent no request is sent.
        if (monthCardId != null && payMoney != null) {
            ((FastParkPresenter) presenter).payMonthCard(monthCardId, String.valueOf(payMoney), payInfo);
        }
    }

    //待支付订单支付
    private void payOrderWithFlag(String payFlag) {
        ((FastParkPresenter) presenter).payOrderWithBalance(payFlag, orderInfo);

    }

    private void payOrderInfo(MultiPayInfo payInfo) {

        ((FastParkPresenter) presenter).payOrderDetail(orderInfo, String.valueOf(payMoney), payInfo);
    }

    @Override
    public void onBalanceChanged(Double money) {

        // The label is updated at once from the reported amount; only a changed value is saved to
        // preferences, read back as the new balance and followed by a full initView, which
        // reselects the balance and recomputes the list and button.
        mBalanceMoneyTv.setText(MoneyUtils.formatMoney(String.valueOf(money)).concat("元"));
        if (balance.compareTo(new BigDecimal(String.valueOf(money))) != 0) {
            AppPreferences.getDefaultInstance().setBalance(DensityUtil.toDecimalString(money));
            balance = new BigDecimal(AppPreferences.getDefaultInstance().getBalance());
            initView();
        }

    }
}
