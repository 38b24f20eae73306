/*
 * Loads one arrears bill and starts its payment. loadDetail reads the order id from the launching
 * intent, fetches the bill and caches it in detail. payArrears uses the cached bill to open
 * PaySubActivity with the amount, address and ids, with FROM_TYPE_ARREARS as both the from-flag
 * extra and the request code. Any failed or empty load clears detail, so payArrears then does
 * nothing.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayDetailsContract;
import com.lanlatro.epark.parking.entity.ResBackDetailInfo;
import com.lanlatro.epark.parking.model.BackPayDetailsModel;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 欠费补缴：查询页面 "arrears_order_id" 指定的欠费账单（未指定时为最早的一笔），再转到支付页补缴
 */
public class BackPayDetailsPresenter extends BasePresenter<BackPayDetailsContract.BackPayView, BackPayDetailsModel> {

    /** 支付页的请求码，支付成功返回时页面关闭 */
    public static final int REQUEST_PAY = PayActivity.FROM_TYPE_ARREARS;

    private ResBackDetail detail;

    public BackPayDetailsPresenter(Activity activity, BackPayDetailsContract.BackPayView view, BackPayDetailsModel model) {
        super(activity, view, model);
    }

    /**
     * 查询欠费账单；同时刷新本地余额供支付页使用
     */
    public void loadDetail() {
        // Refreshes the locally kept balance before the bill arrives, so the payment page opened
        // later can read a current figure.
        FastParkPresenter.syncBalance();
        // A missing extra is sent as an empty order id.
        String orderId = mActivity.getIntent().getStringExtra("arrears_order_id");
        Subscription subscription = mModel.getArrearsDetail(orderId == null ? "" : orderId)
                .compose(ResponseTransformer.<ResBackDetailInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ResBackDetailInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBackDetailInfo result) {
                        detail = result.data;
                        if (detail == null) {
                            mView.showListState(false);
                        } else {
                            mView.showDetail(detail);
                            mView.showListState(true);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // super keeps the default error handling; these overrides only add
                        // clearing detail and showing the empty state.
                        super.onResponseError(e);
                        detail = null;
                        mView.showListState(false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        detail = null;
                        mView.showListState(false);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 打开支付页补缴当前账单
     */
    public void payArrears() {
        // Does nothing for a bill that never loaded or when the activity is already closing.
        if (detail == null || mActivity.isFinishing()) {
            return;
        }
        double money;
        try {
            // An empty amount counts as "0" and an unparseable one as 0; e.g. "12.50" becomes
            // 12.5, while "0.00" leads to the message below.
            money = new BigDecimal(TextUtils.isEmpty(detail.shouldpay) ? "0" : detail.shouldpay).doubleValue();
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            mView.showMessage("该订单无需缴费");
            return;
        }
        Intent intent = new Intent(mActivity, PaySubActivity.class);
        intent.putExtra(PayActivity.EXTRA_FROM_FLAG, PayActivity.FROM_TYPE_ARREARS);
        intent.putExtra("payMoney", money);
        // The address is the sector name followed by the berth code, each null replaced by "";
        // e.g. a null secname and berth "A012" give "A012".
        intent.putExtra("arrears_address", (detail.secname == null ? "" : detail.secname)
                + (detail.berthcode == null ? "" : detail.berthcode));
        intent.putExtra("arrears_order_id", detail.orderid);
        // When arrearid is empty, the order id is sent as the arrear id.
        intent.putExtra("arrears_arrear_id", TextUtils.isEmpty(detail.arrearid) ? detail.orderid : detail.arrearid);
        mActivity.startActivityForResult(intent, REQUEST_PAY);
    }
}
