package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 订单支付：按订单号（停车订单、月卡）支付。
 * 余额支付成功后更新本地余额并回调 onBalanceChanged，然后打开支付结果页并关闭当前页面。
 */
public class FastParkPresenter extends BasePresenter<FastParkOrderView.FastParkOrderListener, FastParkModel> {

    public FastParkPresenter(Activity activity, FastParkOrderView.FastParkOrderListener view, FastParkModel model) {
        super(activity, view, model);
    }

    /**
     * 支付订单
     *
     * @param orderId  订单号
     * @param money    支付金额（元）
     * @param payInfo  支付方式，null 为余额支付
     * @param couponNo 使用的优惠券编号，可为空
     */
    public void payOrder(String orderId, final String money, MultiPayInfo payInfo, String couponNo) {
        final MultiPayInfo info = payInfo != null ? payInfo : new MultiPayInfo("TYPE_OWN");
        Subscription subscription = mModel.payOrder(orderId, money, info, couponNo == null ? "" : couponNo)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        onPaid(money, info, result);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 支付月卡（办理或续费）
     *
     * @param monthCardId 月卡编号
     * @param money       支付金额（元）
     * @param payInfo     支付方式，null 为余额支付
     */
    public void payMonthCard(String monthCardId, String money, MultiPayInfo payInfo) {
        payOrder(monthCardId, money, payInfo, "");
    }

    private void onPaid(String money, MultiPayInfo payInfo, ResBase result) {
        if (!payInfo.isThirdPay()) {
            updateBalanceAfterPay(money);
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String tips = result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "";
        Intent intent = new Intent(mActivity, PayResultCountDownActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(tips, true));
        intent.putExtra("fromPay", true);
        mActivity.startActivity(intent);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    /**
     * 余额支付成功后：本地余额减去已付金额（不低于 0）并保存，再回调 onBalanceChanged
     */
    public void updateBalanceAfterPay(String money) {
        Double balance = deductBalance(money);
        if (balance != null && mView != null) {
            mView.onBalanceChanged(balance);
        }
    }

    /**
     * @return 新余额；金额无法解析时为 null
     */
    private Double deductBalance(String money) {
        try {
            String stored = AppPreferences.getDefaultInstance().getBalance();
            BigDecimal balance = new BigDecimal(TextUtils.isEmpty(stored) ? "0" : stored);
            BigDecimal paid = new BigDecimal(TextUtils.isEmpty(money) ? "0" : money);
            BigDecimal left = balance.subtract(paid);
            if (left.signum() < 0) {
                left = BigDecimal.ZERO;
            }
            left = left.setScale(2, BigDecimal.ROUND_HALF_UP);
            AppPreferences.getDefaultInstance().setBalance(left.toPlainString());
            return left.doubleValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
