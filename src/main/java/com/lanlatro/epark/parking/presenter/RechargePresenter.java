/*
 * Loads the recharge limits, tips and balance, then runs a two-stage top-up. The amount is
 * checked, payment goes through WXPayHelper, and only after the payment reports success is the
 * recharge booked on the server with the last trade number. The amount and channel wait in
 * pendingAmount and pendingPay between the two stages; onPaySuccess takes and clears them, so a
 * repeated success call books nothing. Balances are stored in AppPreferences before the view
 * refreshes, and subclasses use onRecharged to act after booking.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.RechargeContract;
import com.lanlatro.epark.parking.entity.ResRechargeInfo;
import com.lanlatro.epark.parking.model.RechargeModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.wxapi.WXPayHelper;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 钱包充值：充值说明与余额；充值先由支付渠道付款，付款成功后入账并刷新余额
 */
public class RechargePresenter extends BasePresenter<RechargeContract.RechargeView, RechargeModel> {

    /**
     * Bounds are set by loadRechargeInfo. A bound is null until that succeeds, or when the server
     * value is empty or not numeric, and a null bound is not checked in recharge.
     */
    private BigDecimal minMoney;
    private BigDecimal maxMoney;
    /** 正在付款的充值 */
    private String pendingAmount;
    /**
     * This is set together with pendingAmount just before payment. Both are null whenever no
     * payment is waiting to be booked.
     */
    private MultiPayInfo pendingPay;
    /** 最近一次充值单号，分享推广时使用 */
    private String refId = "";

    public RechargePresenter(Activity activity, RechargeContract.RechargeView view, RechargeModel model) {
        super(activity, view, model);
    }

    /**
     * 充值说明（金额范围、提示语）与当前余额
     */
    public void loadRechargeInfo() {
        Subscription subscription = mModel.getRechargeInfo()
                .compose(ResponseTransformer.<ResRechargeInfo>create(false, mView))
                .subscribe(new SubscriberCallback<ResRechargeInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResRechargeInfo result) {
                        // parse maps missing or malformed values to null instead of throwing
                        // inside the callback.
                        minMoney = parse(result.minmoney);
                        maxMoney = parse(result.maxmoney);
                        if (!TextUtils.isEmpty(result.tips)) {
                            mView.showRechargeTips(result.tips);
                        }
                        saveBalance(result.balance);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * Returns null for null, empty or malformed text. Example: "12.5" gives 12.5, and "abc" gives
     * null.
     */
    private static BigDecimal parse(String money) {
        try {
            return TextUtils.isEmpty(money) ? null : new BigDecimal(money);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void saveBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // Only a non-empty balance overwrites the stored value and triggers a refresh.
            AppPreferences.getDefaultInstance().setBalance(balance);
            mView.refreshBalance();
        }
    }

    /**
     * 充值：检查金额后向支付渠道付款
     *
     * @param payInfo 支付渠道
     * @param amount  金额（元）
     */
    public void recharge(MultiPayInfo payInfo, String amount) {
        // Null input is treated as empty text, which parse turns into null; the check below then
        // rejects it.
        BigDecimal money = parse(amount == null ? "" : amount.trim());
        if (money != null) {
            // Example: "10.005" becomes 10.01 under HALF_UP. "0.004" becomes 0.00, which the
            // signum check then rejects.
            money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        if (money == null || money.signum() <= 0) {
            mView.showMessage("请输入正确的充值金额");
            return;
        }
        // Example: with bounds 10 and 500, an amount of "5" fails the lower check and the message
        // reads 单次充值金额为10-500元. A missing bound is skipped in the check and appears as "0" or
        // blank in the text.
        if ((minMoney != null && money.compareTo(minMoney) < 0) || (maxMoney != null && money.compareTo(maxMoney) > 0)) {
            mView.showMessage("单次充值金额为" + (minMoney == null ? "0" : minMoney.toPlainString()) + "-"
                    + (maxMoney == null ? "" : maxMoney.toPlainString()) + "元");
            return;
        }
        mView.lockRechargeButton();
        // The plain string of the scaled amount, such as "10.00", is what both the payment and the
        // later booking request receive.
        pendingAmount = money.toPlainString();
        pendingPay = payInfo;
        WXPayHelper.getInstance().pay(mActivity, payInfo, pendingAmount, new WXPayHelper.PayResultCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess();
            }

            @Override
            public void onFailure() {
                mView.showMessage("支付未完成");
            }
        });
    }

    /**
     * 支付渠道付款成功：入账并刷新余额
     */
    public void onPaySuccess() {
        // Nothing is booked unless recharge has parked an amount and a channel. This makes a
        // second or unrelated call a no-op.
        if (pendingAmount == null || pendingPay == null) {
            return;
        }
        String amount = pendingAmount;
        MultiPayInfo payInfo = pendingPay;
        // The pending fields are cleared before the request starts, so a repeated success callback
        // cannot book the same payment twice.
        pendingAmount = null;
        pendingPay = null;
        // The trade number WXPayHelper reports for its latest payment is sent along with the
        // amount and channel.
        Subscription subscription = mModel.recharge(amount, payInfo, WXPayHelper.getInstance().getLastTradeNo())
                .compose(ResponseTransformer.<ResRechargeInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ResRechargeInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResRechargeInfo result) {
                        // refId falls back to an empty string, so getRefId does not return null
                        // after a booking.
                        refId = result.rechargeid == null ? "" : result.rechargeid;
                        saveBalance(result.balance);
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "充值成功" : result.msg);
                        onRecharged();
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 充值入账之后；子类可离开页面
     */
    protected void onRecharged() {
    }

    /**
     * 最近一次充值单号
     */
    public String getRefId() {
        return refId;
    }
}
