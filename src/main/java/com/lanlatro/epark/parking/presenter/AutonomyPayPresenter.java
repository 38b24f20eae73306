/*
 * Drives self-service payment of one order. requestOrderDetail loads the order, and on success
 * onOrderLoaded caches and shows it. When type is "1", pay works out the amount from the cached
 * order and any coupon and hands payment to the FastParkPresenter. getShouldPay and
 * isCouponSupported read only the cached order. Both setters must run before a pay-type load, or
 * payment is skipped or made without a coupon.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.AutonomyPayContract;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 自主缴费：查询订单详情；type 为 "1" 时查询后立即按应缴金额（扣除所选优惠券）用余额支付。
 */
public class AutonomyPayPresenter extends BasePresenter<AutonomyPayContract.IView, FastParkModel> {

    /** 查询后立即支付 */
    public static final String TYPE_PAY = "1";

    private FastParkPresenter fastParkPresenter;
    private CouponPresenter couponPresenter;
    /**
     * Replaced only when a loaded order has orderInfo; failed or empty loads leave the previous
     * order in place.
     */
    private ScanDetailEntity orderDetail;

    /**
     * @param model 为 null 时使用默认的 FastParkModel
     */
    public AutonomyPayPresenter(Activity activity, AutonomyPayContract.IView view, FastParkModel model) {
        super(activity, view, model != null ? model : new FastParkModel());
    }

    /**
     * 支付由它完成
     */
    public void setFastParkPresenter(FastParkPresenter fastParkPresenter) {
        this.fastParkPresenter = fastParkPresenter;
    }

    /**
     * 优惠券抵扣由它计算
     */
    public void setCouponPresenter(CouponPresenter couponPresenter) {
        this.couponPresenter = couponPresenter;
    }

    /**
     * 查询订单详情
     *
     * @param type        "" 仅查询；"1" 查询后支付
     * @param berthCode   扫码得到的泊位号，可为空
     * @param showLoading 是否显示加载框
     */
    public void requestOrderDetail(final String orderId, final String type, String berthCode, boolean showLoading) {
        // Null type and berthCode are sent as empty strings, but the original type is kept for the
        // pay decision; TYPE_PAY.equals(null) is false, so a null type never pays.
        Subscription subscription = mModel.getOrderDetail(orderId, type == null ? "" : type,
                berthCode == null ? "" : berthCode)
                .compose(ResponseTransformer.<ScanDetailEntity>create(showLoading, mView))
                .subscribe(new SubscriberCallback<ScanDetailEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ScanDetailEntity entity) {
                        onOrderLoaded(orderId, type, entity);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        ResBase res = e.getResObj();
                        // Keeps the server's parsed order when the error carries one, and fills an
                        // empty msg from the exception so the view shows that message instead.
                        ScanDetailEntity entity = res instanceof ScanDetailEntity ? (ScanDetailEntity) res : null;
                        if (entity != null && TextUtils.isEmpty(entity.msg)) {
                            entity.msg = e.getMsg();
                        }
                        mView.showLoadError(entity, false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        // Request-level failures pass no entity and set the flag to true, which
                        // separates them from server-reported errors.
                        mView.showLoadError(null, true);
                    }
                });
        rxManager.add(subscription);
    }

    private void onOrderLoaded(String orderId, String type, ScanDetailEntity entity) {
        // A success without orderInfo is shown as a load error and is not cached.
        if (entity.orderInfo == null) {
            mView.showLoadError(entity, false);
            return;
        }
        orderDetail = entity;
        mView.showOrderDetail(entity);
        // This runs after orderDetail is set because isCouponSupported reads the cache; e.g.
        // shouldpay "0.00" gives signum 0, so the view is told there are no coupons.
        if (!isCouponSupported()) {
            mView.onCouponsEmpty();
        }
        if (TYPE_PAY.equals(type)) {
            pay(orderId, entity);
        }
    }

    private void pay(String orderId, ScanDetailEntity entity) {
        // An order that cannot be paid shows the server's free-payment message, or a fixed text
        // when that is empty, and nothing is charged.
        if (!entity.orderInfo.isOrderCanContribute()) {
            String msg = entity.orderInfo.freepaymessage;
            mView.showMessage(TextUtils.isEmpty(msg) ? "该订单无需缴费" : msg);
            return;
        }
        if (fastParkPresenter == null) {
            return;
        }
        String shouldPay = getShouldPay();
        String couponNo = "";
        // With a coupon, the amount is couponPresenter.calculatePayable applied to shouldpay, and
        // its coupon number is sent; otherwise the full shouldpay goes out with an empty coupon
        // number.
        if (couponPresenter != null && isCouponSupported()) {
            shouldPay = couponPresenter.calculatePayable(shouldPay);
            couponNo = couponPresenter.getCouponNo();
        }
        fastParkPresenter.payOrder(orderId, shouldPay, new MultiPayInfo("TYPE_OWN"), couponNo);
    }

    /**
     * 当前订单应缴金额（元），未查询到订单时为 "0.00"
     */
    public String getShouldPay() {
        // Returns "0.00" when there is no order, no orderInfo or an empty shouldpay, so the result
        // is never null.
        if (orderDetail == null || orderDetail.orderInfo == null || TextUtils.isEmpty(orderDetail.orderInfo.shouldpay)) {
            return "0.00";
        }
        return orderDetail.orderInfo.shouldpay;
    }

    /**
     * 当前订单能否使用优惠券：城市开通优惠券、订单可缴费且应缴金额大于 0
     */
    public boolean isCouponSupported() {
        if (!AppPreferences.getDefaultInstance().isCityHasCoupon()) {
            return false;
        }
        if (orderDetail == null || orderDetail.orderInfo == null || !orderDetail.orderInfo.isOrderCanContribute()) {
            return false;
        }
        try {
            // Decides by sign: "3.50" gives 1 and allows coupons, "0.00" gives 0, and a
            // non-numeric amount throws and counts as no coupon.
            return new BigDecimal(getShouldPay()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
