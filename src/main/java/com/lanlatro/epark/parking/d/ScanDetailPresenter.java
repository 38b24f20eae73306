/*
 * Fetches a parking order for the scan and pay-for-others screens, shows it, and can go straight
 * on to payment. requestOrder stores the fetched entity in detail, which bindPlate later reads, so
 * bindPlate does nothing until a request has succeeded. When paying, an own order whose balance
 * covers the amount is paid through the FastParkPresenter given to setFastParkPresenter;
 * otherwise, including every pay-for-others order, PaySubActivity is opened for a result. The
 * order id used for payment is read from the activity's "orderid" intent extra, not taken from the
 * argument to requestOrder.
 */
package com.lanlatro.epark.parking.d;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.b.ParkOrderContract;
import com.lanlatro.epark.parking.c.ScanDetailModel;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 订单详情（扫码、代人缴费）：查询订单；"去支付" 时自己的订单余额足够则直接用余额支付，
 * 否则（或代人缴费）打开支付页；可把订单车牌绑定到当前用户。
 */
public class ScanDetailPresenter extends BasePresenter<ParkOrderContract.ParkOrderView, ScanDetailModel> {

    /** requestOrder 的 flag：查询后去支付 */
    public static final String FLAG_PAY = "1";
    /** 支付页的付款时限（分钟），超时需重新获取订单 */
    public static final int PAY_WINDOW_MINUTES = 15;
    /** 车辆验证页的请求码，验证通过后页面隐藏绑定提示 */
    public static final int REQUEST_VERIFY = 6;

    /**
     * Optional; while it is null, pay always falls back to the payment page.
     */
    private FastParkPresenter fastParkPresenter;
    /**
     * Set only by a success with a non-null orderInfo and left unchanged on errors, so it can
     * still hold an earlier order.
     */
    private ScanDetailEntity detail;

    public ScanDetailPresenter(Activity activity, ParkOrderContract.ParkOrderView view, ScanDetailModel model) {
        super(activity, view, model);
    }

    /**
     * 余额直接支付由它完成
     */
    public void setFastParkPresenter(FastParkPresenter fastParkPresenter) {
        this.fastParkPresenter = fastParkPresenter;
    }

    /**
     * 最近一次查询到的订单，未查询到时为 null
     */
    public ScanDetailEntity getDetail() {
        return detail;
    }

    /**
     * 查询订单详情
     *
     * @param flag    "" 仅查询；"1" 查询后去支付
     * @param payflag "0" 自己的订单，"1" 代人缴费
     */
    public void requestOrder(String orderId, final String flag, final String payflag) {
        // Called before the order request, so any balance update it starts comes first;
        // isBalanceEnough later reads the balance from AppPreferences.
        FastParkPresenter.syncBalance();
        // A null id is sent as an empty string; the other two arguments are always empty.
        Subscription subscription = mModel.getOrderDetail(orderId == null ? "" : orderId, "", "")
                .compose(ResponseTransformer.<ScanDetailEntity>create(true, mView))
                .subscribe(new SubscriberCallback<ScanDetailEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ScanDetailEntity entity) {
                        // A response without orderInfo is reported like a server refusal (second
                        // argument false), and detail keeps its previous value.
                        if (entity.orderInfo == null) {
                            mView.showError(entity, false);
                            return;
                        }
                        detail = entity;
                        mView.showDetail(entity);
                        // Only the exact flag "1" triggers payment; "" or null just shows the
                        // order.
                        if (FLAG_PAY.equals(flag)) {
                            pay(entity, payflag);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // The error body may be a ScanDetailEntity; its own msg is kept, and the
                        // exception message is copied in only when that msg is empty. A body of
                        // any other type reaches the view as null.
                        ResBase res = e.getResObj();
                        ScanDetailEntity entity = res instanceof ScanDetailEntity ? (ScanDetailEntity) res : null;
                        if (entity != null && TextUtils.isEmpty(entity.msg)) {
                            entity.msg = e.getMsg();
                        }
                        mView.showError(entity, false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        // Network-level failure: no entity is passed, and true sets this case
                        // apart from the server-reported errors above, which pass false.
                        mView.showError(null, true);
                    }
                });
        rxManager.add(subscription);
    }

    private void pay(ScanDetailEntity entity, String payflag) {
        ScanDetailEntity.OrderInfo order = entity.orderInfo;
        // An order whose canfreepay is not "1" is not paid; the server's freepaymessage is shown,
        // or a default text when it is empty.
        if (!order.isOrderCanContribute()) {
            mView.showMessage(TextUtils.isEmpty(order.freepaymessage) ? "该订单无需缴费" : order.freepaymessage);
            return;
        }
        // An empty amount counts as "0", so an own order with no amount goes to balance payment
        // whenever the stored balance parses and is zero or more.
        String shouldPay = TextUtils.isEmpty(order.shouldpay) ? "0" : order.shouldpay;
        // Balance payment needs all three: an own order (payflag not "1"), a FastParkPresenter,
        // and a balance at least shouldPay. For example, balance "10.00" against shouldPay "8.5"
        // compares 10.00 >= 8.5 and pays from the balance, while a balance of "5" opens the pay
        // page.
        if (!"1".equals(payflag) && fastParkPresenter != null && isBalanceEnough(shouldPay)) {
            fastParkPresenter.payOrder(mActivity.getIntent().getStringExtra("orderid"), shouldPay, new MultiPayInfo("TYPE_OWN"), "");
            return;
        }
        openPayPage(entity, shouldPay);
    }

    /**
     * BigDecimal compares by value, so "10" and "10.00" count as equal; a value that throws
     * NumberFormatException counts as not enough and sends the user to the pay page.
     */
    private boolean isBalanceEnough(String shouldPay) {
        try {
            return new BigDecimal(AppPreferences.getDefaultInstance().getBalance()).compareTo(new BigDecimal(shouldPay)) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void openPayPage(ScanDetailEntity entity, String shouldPay) {
        // A finishing activity would not receive the page's result, so nothing is opened.
        if (mActivity.isFinishing()) {
            return;
        }
        ScanDetailEntity.OrderInfo order = entity.orderInfo;
        ResOrderInfo orderInfo = new ResOrderInfo();
        orderInfo.orderid = mActivity.getIntent().getStringExtra("orderid");
        // The same id fills both orderid and arrearid, and shouldPay fills all three amount
        // fields, so the amounts before and after coupon are equal.
        orderInfo.arrearid = orderInfo.orderid;
        orderInfo.berthcode = order.berthcode;
        orderInfo.carplate = order.carplate;
        orderInfo.shouldpay = shouldPay;
        orderInfo.shouldpayfee = shouldPay;
        orderInfo.shouldpayfee_coupon = shouldPay;
        // A 15-minute payment window; being above 0, it makes the pay page count down.
        orderInfo.effectiveduration = PAY_WINDOW_MINUTES;
        // The incoming page's from-flag, or FROM_TYPE_ORDER when the intent has none, is forwarded
        // and also used as the request code.
        int fromFlag = mActivity.getIntent().getIntExtra(PayActivity.EXTRA_FROM_FLAG, PayActivity.FROM_TYPE_ORDER);
        Intent intent = new Intent(mActivity, PaySubActivity.class);
        intent.putExtra(PayActivity.EXTRA_FROM_FLAG, fromFlag);
        intent.putExtra(PayActivity.EXTRA_ENTITY, orderInfo);
        intent.putExtra(PayActivity.EXTRA_BACK_STATE_FLAG, true);
        intent.putExtra(PayActivity.EXTRA_PAY_NAME_TIPS, (order.secname == null ? "" : order.secname)
                + (order.berthcode == null ? "" : order.berthcode));
        // ScanParkDetailActivity closes itself when request 4 / 5 comes back with RESULT_OK
        mActivity.startActivityForResult(intent, fromFlag);
    }

    /**
     * 把订单中的车牌绑定到当前用户；车牌已被他人绑定时打开车辆验证页
     */
    public void bindPlate() {
        // Needs an order that was loaded earlier and has a plate; otherwise it returns silently
        // with no message.
        if (detail == null || detail.orderInfo == null || TextUtils.isEmpty(detail.orderInfo.carplate)) {
            return;
        }
        // Captured before the request, because a later requestOrder may replace detail before this
        // response arrives.
        final String plate = detail.orderInfo.carplate;
        Subscription subscription = mModel.bindCarPlate(plate)
                .compose(ResponseTransformer.<ResCarVeri>create(true, mView))
                .subscribe(new SubscriberCallback<ResCarVeri>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarVeri result) {
                        // Shows the server's msg if there is one, else a default success text,
                        // then tells the view to hide its bind prompt.
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "绑定成功" : result.msg);
                        mView.hidePlateBindState();
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        ResBase res = e.getResObj();
                        // Only a ResCarVeri with state STATE_NEED_VERIFY (2), verification data
                        // and a live activity leads to the verify page; every other error gets
                        // SubscriberCallback's default handling.
                        if (res instanceof ResCarVeri && res.state == ResCarVeri.STATE_NEED_VERIFY
                                && ((ResCarVeri) res).data != null && !mActivity.isFinishing()) {
                            ResCarVeri veri = (ResCarVeri) res;
                            // platenum is meant to be filled locally, so the plate captured above
                            // is set before the object is passed on.
                            veri.platenum = plate;
                            Intent intent = new Intent(mActivity, VeriCarPlateActivity.class);
                            intent.putExtra(VeriCarPlateActivity.EXTRA_VER_DATA, veri);
                            mActivity.startActivityForResult(intent, REQUEST_VERIFY);
                        } else {
                            super.onResponseError(e);
                        }
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 离开详情页
     */
    public void goBack() {
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
