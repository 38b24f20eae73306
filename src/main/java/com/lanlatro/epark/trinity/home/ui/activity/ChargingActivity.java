/*
 * Shows the live state of a charging order and lets the user end it. The presenter reloads the
 * order on every onResume and on every fifth timer tick, and the result comes in through
 * showOrder. Ending a charge goes through endCharge and is answered through showResult. Between
 * loads, a Handler adds one second to the order's elapsed time each second so the time display
 * keeps running. orderInfo is shared by the click handler, the timer and the display, and it stays
 * null until the first successful showOrder.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.trinity.home.contract.ChargingContract;
import com.lanlatro.epark.trinity.home.model.ChargingModel;
import com.lanlatro.epark.trinity.home.presenter.ChargingPresenter;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * Function: 快速充电界面<br>
 * 使用类集成BasisActivity<br>
 * 在Activity中实现相应的View接口<br>
 * 传入泛型为自定Presenter类型<br>
 * <br>
 */

public class ChargingActivity extends BasisActivity<ChargingPresenter> implements ChargingContract.ChargingView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_charging;
    }

    @Override
    public void initPresenter() {
        presenter = new ChargingPresenter(this, this, new ChargingModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        AnimationUtil.fitStatusBar(this, false, findViewById(R.id.back_btn));
        // The end button stays disabled until an order with an amount has been shown.
        setEndButtonEnabled(false);
    }

    private void setEndButtonEnabled(boolean enabled) {
        mBtnEnd.setEnabled(enabled);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloads the order each time the screen comes back to the front.
            presenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks before teardown so no tick runs against a destroyed screen.
        stopTimer();
        super.onDestroy();
    }

    @Bind(R.id.fast_charge_degree)
    TextView mDegree;
    @Bind(R.id.fast_charge_amount)
    TextView mAmount;
    @Bind(R.id.fast_charge_consuming_time)
    TextView mTime;
    @Bind(R.id.fast_charge_electric_quantity)
    TextView mElectricQuantity;
    @Bind(R.id.fast_charge_btn)
    TextView mBtnEnd;

    @OnClick({R.id.fast_charge_btn, R.id.back_btn})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fast_charge_btn:
                // Does nothing until an order has been received, since the order id comes from
                // orderInfo.
                if (presenter != null && orderInfo != null) {
                    presenter.endCharge(orderInfo.orderid);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Counted in timer ticks, not seconds; with one tick per second the order is reloaded about
     * every five seconds.
     */
    private final long refreshInterval = 5;
    private ChargingOrderInfo orderInfo;

    @Override
    public void showOrder(ChargingOrderInfo info, boolean isSucceed) {
        if (isSucceed) {
            orderInfo = info;
            mDegree.setText(StringUtils.formatNumber(info.chargeelectric));
            // An order without an amount shows the order's msg instead and keeps the end button
            // disabled, so charging can only be ended once an amount is known.
            if (!TextUtils.isEmpty(info.money)) {
                mAmount.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(info.money)));
                setEndButtonEnabled(true);
            } else {
                mAmount.setText(info.msg);
                setEndButtonEnabled(false);
            }
            if (!TextUtils.isEmpty(info.soc)) {
                mElectricQuantity.setText(StringUtils.formatNumber(info.soc));
            } else {
                mElectricQuantity.setText(info.msg);
            }
            mBtnEnd.setText(getString(R.string.end_charge));
            // startTimer drops any tick already queued, so each order update starts one fresh
            // one-second count and ticks never pile up.
            updateElapsedTime(info);
            startTimer();
        } else {
            showMessage("该订单已结束");
            finish();
        }
    }

    @Override
    public void showResult(String msg, boolean isSucceed) {
        if (isSucceed) {
            showMessage(msg);
            finish();
        } else {
            showMessage(msg);
            // On failure the error text replaces the button label and the button is disabled until
            // a later showOrder with an amount enables it again.
            mBtnEnd.setText(msg);
            setEndButtonEnabled(false);
        }
    }

    private void updateElapsedTime(ChargingOrderInfo info) {
        // chargetime is kept in milliseconds; for example, 65000 ms is passed to formatTime as 65.
        mTime.setText(MoneyUtils.formatTime(info.chargetime / 1000));
    }

    private Handler timer = new Handler(new Handler.Callback() {
        private int tickCount;

        @Override
        public boolean handleMessage(Message msg) {
            if (orderInfo == null) {
                return false;
            }
            tickCount++;
            // The elapsed time is advanced locally instead of waiting for the server; for example,
            // 4000 ms becomes 5000 ms and is shown as 5.
            orderInfo.chargetime += 1000;
            //小于0时不更新显示，也不开启新的定时
            if (orderInfo.chargetime >= 0) {
                updateElapsedTime(orderInfo);
                timer.sendEmptyMessageDelayed(0, 1000);
            }
            // tickCount keeps counting across restarts, so reloads happen on ticks 5, 10, 15 and
            // so on. On a tick where chargetime is still negative, the reload can still happen
            // even though no next tick is queued.
            if ((tickCount % refreshInterval) == 0 && presenter != null) {
                presenter.refresh();
            }
            return false;
        }
    });

    private void startTimer() {
        // Message code 0 is the only one used, so removing it clears any tick already waiting.
        timer.removeMessages(0);
        if (orderInfo != null) {
            timer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.removeMessages(0);
            // Nulling the handler makes a second call a no-op.
            timer = null;
        }
    }


}
