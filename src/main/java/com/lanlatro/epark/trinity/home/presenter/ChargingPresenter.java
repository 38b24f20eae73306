/*
 * Polls the in-progress charging order and ends a charge, and reports both results through
 * ChargingView. refresh will not start while its previous query is still subscribed, so it can be
 * called on a timer without stacking requests. endCharge has no such guard. Both subscriptions are
 * also handed to rxManager from BasePresenter.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ChargingContract;
import com.lanlatro.epark.trinity.home.model.ChargingModel;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 充电中：定时刷新进行中的充电订单，结束充电。
 */
public class ChargingPresenter extends BasePresenter<ChargingContract.ChargingView, ChargingModel> {

    /**
     * Last order query. While it is still subscribed, refresh returns without starting another.
     */
    private Subscription refreshSubscription;

    public ChargingPresenter(Activity activity, ChargingContract.ChargingView view, ChargingModel model) {
        super(activity, view, model);
    }

    /**
     * 查询进行中的订单；没有进行中的订单时 showOrder(null, false)，网络失败只提示
     */
    public void refresh() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            // 上一次刷新尚未返回
            return;
        }
        refreshSubscription = mModel.getChargingOrder()
                .compose(ResponseTransformer.<ChargingOrderInfo>create(false, mView))
                .subscribe(new SubscriberCallback<ChargingOrderInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ChargingOrderInfo result) {
                        // An order with an empty orderid still goes to the view, with the flag
                        // false, so the view decides how to show an absent order.
                        mView.showOrder(result, !TextUtils.isEmpty(result.orderid));
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // A server-side error is shown as no running order. onRequestError is not
                        // overridden, so transport failures are left to SubscriberCallback.
                        mView.showOrder(null, false);
                    }
                });
        rxManager.add(refreshSubscription);
    }

    /**
     * 结束充电
     */
    public void endCharge(String orderId) {
        Subscription subscription = mModel.endCharge(orderId)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // Prefers the server's message and falls back to the fixed text only when
                        // msg is empty.
                        mView.showResult(TextUtils.isEmpty(result.msg) ? "充电已结束" : result.msg, true);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // Same fallback as on success, but the flag is false so the view treats it
                        // as a failure.
                        mView.showResult(TextUtils.isEmpty(e.getMsg()) ? "结束充电失败" : e.getMsg(), false);
                    }
                });
        rxManager.add(subscription);
    }
}
