/*
 * Sends payment requests for orders, arrears, month cards and berth time purchases, all through
 * one subscription path in subscribePay. A successful balance payment first lowers the locally
 * stored balance and fires onBalanceChanged, then fetches the real balance from the server, opens
 * the countdown result page and finishes the screen with RESULT_OK. Third-party payments skip the
 * balance update, and when the server rejects one a failure page is opened. release sets a flag
 * and clears rxManager so results that arrive after the screen closes are ignored.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.model.FastBuyModel;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.model.WalletModel;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单支付：按订单号（停车订单、欠费、月卡）支付，或在泊位购买停车时长。
 * 余额支付成功后更新本地余额并回调 onBalanceChanged，然后打开支付结果页并关闭当前页面；
 * 第三方渠道未付款时打开支付失败页。
 */
public class FastParkPresenter extends BasePresenter<FastParkOrderView.FastParkOrderListener, FastParkModel> {

    /**
     * Created lazily by buyModel() for berth time purchases; the injected model handles order
     * payments.
     */
    private FastBuyModel buyModel;
    /** release 之后不再处理支付结果 */
    private boolean released;

    public FastParkPresenter(Activity activity, FastParkOrderView.FastParkOrderListener view, FastParkModel model) {
        super(activity, view, model);
    }

    /**
     * 页面关闭：停止仍在进行的支付请求，之后到达的结果不再处理
     */
    public void release() {
        // released is also checked inside the subscribePay callbacks, covering any result still
        // delivered after the clear.
        released = true;
        rxManager.clear();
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
        // A null payInfo becomes a balance payment (TYPE_OWN), and its isThirdPay decides whether
        // success touches the local balance.
        final MultiPayInfo info = payInfo != null ? payInfo : new MultiPayInfo("TYPE_OWN");
        subscribePay(mModel.payOrder(orderId, money, info, couponNo == null ? "" : couponNo), money, info.isThirdPay());
    }

    /**
     * 支付订单（订单页、续时）
     *
     * @param payFlag 0 自己的订单，1 代人缴费
     * @param payType 支付场景
     * @param money   支付金额（元）
     */
    public void payOrder(String orderId, String comId, String berthCode, String payFlag, String mebId, String payType,
                         String carType, String carPlate, String applyDuration, String money, MultiPayInfo payInfo) {
        // No coupon is sent on this path.
        ParamPayModel payModel = new ParamPayModel(payInfo, money, orderId, payFlag);
        payModel.couponno = "";
        subscribePay(mModel.payOrder(orderId, payModel), money, payModel.isThirdPay());
    }

    /**
     * 用余额全额支付订单详情中的应付金额
     */
    public void payOrderWithBalance(String payFlag, ResOrderInfo orderInfo) {
        // The order's full shouldpayfee is both the amount paid and the amount later deducted from
        // the local balance.
        payOrder(orderInfo.orderid, orderInfo.shouldpayfee, new MultiPayInfo("TYPE_OWN"), "");
    }

    /**
     * 以所选支付方式支付订单详情中的订单
     */
    public void payOrderDetail(ResOrderInfo orderInfo, String money, MultiPayInfo payInfo) {
        payOrder(orderInfo.orderid, money, payInfo, "");
    }

    /**
     * 用余额全额支付欠费订单（金额由服务端按订单计算）
     */
    public void payArrearsOrder(String orderId, String payFlag) {
        ParamPayModel payModel = new ParamPayModel(new MultiPayInfo("TYPE_OWN"), "", orderId, payFlag);
        // money is empty here, so the local deduction subtracts 0 and the balance is corrected
        // only by syncBalance.
        subscribePay(mModel.payOrder(orderId, payModel), "", false);
    }

    /**
     * 按金额支付欠费（欠费单号 arrearid）
     */
    public void requestPay(ParamPayModel payModel) {
        // This request is keyed by the arrears id, and the amount and pay channel come from
        // payModel.
        subscribePay(mModel.payOrder(payModel.arrearid, payModel), payModel.money, payModel.isThirdPay());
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

    /**
     * 用余额在泊位购买停车时长
     *
     * @param parkName 泊位号
     * @param minutes  时长（分钟）
     * @param carType  车辆类型
     * @param money    支付金额（元）
     * @param couponNo 优惠券编号，可为空
     */
    public void parkWithBalance(String parkName, String minutes, String carType, String comId, String money, String couponNo) {
        // Pay type "1" is sent, the same value FastBuyPresenter uses for prepay, and money is
        // deducted from the local balance on success.
        subscribePay(buyModel().applyPrepay(parkName, toHours(minutes), carType, "1", couponNo == null ? "" : couponNo),
                money, false);
    }

    /**
     * 用余额在泊位购买停车时长（不用优惠券，默认车型）
     */
    public void fastParkWithBalance(String parkName, String minutes, String comId) {
        // No amount is known here, so the local deduction is 0 and only syncBalance corrects the
        // balance.
        subscribePay(buyModel().applyPrepay(parkName, toHours(minutes), "", "1", ""), "", false);
    }

    /**
     * 以所选支付方式在泊位购买停车时长
     *
     * @param payType "1" 普通停车，"2" 快捷停车
     */
    public void parkWithPayType(String parkName, String minutes, String carType, String money, String payType,
                                String comId, String couponNo, MultiPayInfo payInfo) {
        MultiPayInfo info = payInfo != null ? payInfo : new MultiPayInfo("TYPE_OWN");
        // The pay type comes from the chosen channel, so a third-party channel gets no local
        // deduction and can reach the failure page.
        subscribePay(buyModel().applyPrepay(parkName, toHours(minutes), carType, info.paytype,
                couponNo == null ? "" : couponNo), money, info.isThirdPay());
    }

    private FastBuyModel buyModel() {
        // Built on first use and reused for later purchases.
        if (buyModel == null) {
            buyModel = new FastBuyModel();
        }
        return buyModel;
    }

    /**
     * 分钟数转为小时数文字，如 "90" 为 "1.5"
     */
    private static String toHours(String minutes) {
        try {
            // For example, 90 gives 1.50 and then "1.5", and 100 gives 1.67; 600 gives 10.00,
            // which stripTrailingZeros turns into 1E+1 and toPlainString prints as "10".
            BigDecimal hours = new BigDecimal(minutes).divide(new BigDecimal(60), 2, RoundingMode.HALF_UP);
            return hours.stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private void subscribePay(Observable<ResBase> request, final String money, final boolean thirdPay) {
        Subscription subscription = request
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // released stops a late result from opening pages or changing the balance
                        // after the screen has closed.
                        if (!released) {
                            onPaid(money, thirdPay, result);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // Only server-side rejections reach this method; request failures get the
                        // default handling and never open the failure page.
                        super.onResponseError(e);
                        // 第三方渠道未付款：打开支付失败页；余额不足等只提示
                        if (thirdPay && !released) {
                            showPayFailed(e.getMsg());
                        }
                    }
                });
        rxManager.add(subscription);
    }

    private void onPaid(String money, boolean thirdPay, ResBase result) {
        // Only balance payments touch the local balance: the immediate deduction updates the view
        // at once, and syncBalance may later replace it with the server value.
        if (!thirdPay) {
            updateBalanceAfterPay(money);
            syncBalance();
        }
        // The balance work above still runs when the screen is finishing; only the navigation is
        // skipped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        String tips = result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "";
        Intent intent = new Intent(mActivity, PayResultCountDownActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(tips, true));
        intent.putExtra("fromPay", true);
        // The result page is started before finish, and RESULT_OK is set for whichever screen
        // started this one.
        mActivity.startActivity(intent);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    private void showPayFailed(String msg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(mActivity, PayResultActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(msg == null ? "" : msg, false));
        // The caller's INTENT_FROM_FLAG is forwarded, defaulting to 4 when it is absent.
        intent.putExtra("INTENT_FROM_FLAG", mActivity.getIntent().getIntExtra("INTENT_FROM_FLAG", 4));
        mActivity.startActivity(intent);
    }

    /**
     * 余额支付成功后：本地余额减去已付金额（不低于 0）并保存，再回调 onBalanceChanged
     */
    public void updateBalanceAfterPay(String money) {
        Double balance = deductBalance(money);
        // Nothing is reported when the amount could not be parsed or the view is gone.
        if (balance != null && mView != null) {
            mView.onBalanceChanged(balance);
        }
    }

    /**
     * 从服务端取回准确的余额保存到本地（发起的页面关闭后也会完成）；支付页按本地余额计算
     */
    public static void syncBalance() {
        // This request is not added to rxManager, so release does not cancel it; errors are
        // ignored and the stored balance stays as it was.
        new WalletModel().getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserModel>() {
                    @Override
                    public void onNext(UserModel user) {
                        // Only a response with state 1 and a non-empty balance overwrites the
                        // stored value.
                        if (user != null && user.state == 1 && !TextUtils.isEmpty(user.balance)) {
                            AppPreferences.getDefaultInstance().setBalance(user.balance);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * @return 新余额；金额无法解析时为 null
     */
    private Double deductBalance(String money) {
        try {
            String stored = AppPreferences.getDefaultInstance().getBalance();
            // An empty stored balance or empty amount is read as 0.
            BigDecimal balance = new BigDecimal(TextUtils.isEmpty(stored) ? "0" : stored);
            BigDecimal paid = new BigDecimal(TextUtils.isEmpty(money) ? "0" : money);
            BigDecimal left = balance.subtract(paid);
            // Overpaying clamps at zero: 20.00 minus 30 stores "0.00" rather than a negative
            // balance.
            if (left.signum() < 0) {
                left = BigDecimal.ZERO;
            }
            // Scale 2 keeps two decimals: 20.00 minus 5.5 stores "14.50" and returns 14.5.
            left = left.setScale(2, BigDecimal.ROUND_HALF_UP);
            AppPreferences.getDefaultInstance().setBalance(left.toPlainString());
            return left.doubleValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
