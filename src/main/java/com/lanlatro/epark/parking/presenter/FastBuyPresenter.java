/*
 * Drives the park-now screen: it loads the pay and vehicle type options once, asks the server for
 * the charge of the chosen plate, hours and vehicle type, and keeps the latest quote in charge.
 * Coupon state lives in an optional CouponPresenter that supplies the coupon number, deduction
 * text and payable amount; without it the coupon values fall back to empty, and the payable amount
 * to the full price. applyPrepay pays from the balance and on success asks the optional
 * FastParkPresenter to deduct the paid amount locally before opening the countdown result page.
 * applyPark instead registers a pay-after-leaving request and closes the screen.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.parking.contract.FastBuyContract;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.model.FastBuyModel;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 我要停车：输入泊位号后查询可选支付方式与车辆类型、按所选时长计费，
 * 然后预买时长（预付费）或申请停车（离场后缴费）。
 */
public class FastBuyPresenter extends BasePresenter<FastBuyContract.IView, FastBuyModel> {

    /** 预付费，与 FastBuyedFragment.PAY_TYPE_COUPON 相同 */
    private static final String PAY_TYPE_PREPAY = "1";
    /** 选择优惠券的请求码，页面在 onActivityResult 中处理 */
    private static final int REQUEST_COUPON = 7;

    /**
     * Optional; used only to lower the local balance after a prepay succeeds.
     */
    private FastParkPresenter fastParkPresenter;
    /**
     * Optional; when null no coupon number is sent and the payable amount equals the should-pay
     * amount.
     */
    private CouponPresenter couponPresenter;
    /**
     * When true, calculateCharge skips loading the pay and vehicle type options.
     */
    private boolean renewal;
    /**
     * Set only after the options load succeeds, so a failed load is tried again on the next
     * calculateCharge.
     */
    private boolean optionsLoaded;
    /** 最近一次计费结果，未计费或已清除时为 null */
    private ResParkPrice charge;

    public FastBuyPresenter(Activity activity, FastBuyContract.IView view, FastBuyModel model) {
        super(activity, view, model);
    }

    /**
     * 余额变化由它更新
     */
    public void setFastParkPresenter(FastParkPresenter fastParkPresenter) {
        this.fastParkPresenter = fastParkPresenter;
    }

    public void setCouponPresenter(CouponPresenter couponPresenter) {
        this.couponPresenter = couponPresenter;
    }

    /**
     * 续费模式：为已有停车订单再买时长
     */
    public void setRenewal(boolean renewal) {
        this.renewal = renewal;
    }

    /**
     * 计算费用（带上已选优惠券）。第一次计算前先加载支付方式与车辆类型。
     */
    public void calculateCharge(String plate, float hours, String carType) {
        // The options request runs alongside the charge query below; the charge query does not
        // wait for it.
        if (!optionsLoaded && !renewal) {
            loadOptions();
        }
        // Coupons are reloaded on every calculation, but only in cities that have coupons.
        if (couponPresenter != null && AppPreferences.getDefaultInstance().isCityHasCoupon()) {
            couponPresenter.loadCoupons("");
        }
        // Without a CouponPresenter an empty coupon number is sent, meaning no coupon.
        String couponNo = couponPresenter == null ? "" : couponPresenter.getCouponNo();
        queryCharge(plate, hours, couponNo, carType);
    }

    /**
     * 重新计算费用
     *
     * @param couponNo 优惠券编号，null 表示不用券
     */
    public void recalculateCharge(String plate, float hours, String couponNo, String carType) {
        // Unlike calculateCharge, this neither loads options nor reloads coupons; a null couponNo
        // is turned into an empty string in queryCharge.
        queryCharge(plate, hours, couponNo, carType);
    }

    /**
     * 清除计费结果
     */
    public void clearCharge() {
        // Afterwards getShouldPay returns "0.00" and chooseCoupon refuses to open until a new
        // quote arrives.
        charge = null;
    }

    private void loadOptions() {
        Subscription subscription = mModel.getParkOptions()
                .compose(ResponseTransformer.<ResPark>create(false, mView))
                .subscribe(new SubscriberCallback<ResPark>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPark result) {
                        optionsLoaded = true;
                        mView.onSelectTypesLoaded(result.aliasselectypes, result.selectypes);
                    }
                });
        rxManager.add(subscription);
    }

    private void queryCharge(String plate, float hours, String couponNo, String carType) {
        // Hours are sent as String.valueOf(float), so 1.5f goes as "1.5" and 2f as "2.0".
        Subscription subscription = mModel.getParkPrice(plate, String.valueOf(hours), carType,
                couponNo == null ? "" : couponNo)
                .compose(ResponseTransformer.<ResParkPrice>create(false, mView))
                .subscribe(new SubscriberCallback<ResParkPrice>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResParkPrice result) {
                        showCharge(result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // A quote the server rejects clears the stored charge, shows the server
                        // message as the time note, zeroes the amount and disables the apply
                        // button; request errors get only SubscriberCallback's default handling.
                        charge = null;
                        mView.setTimeAllowNote(e.getMsg());
                        mView.setNeedPayText("0.00");
                        mView.setApplyEnabled(false);
                    }
                });
        rxManager.add(subscription);
    }

    private void showCharge(ResParkPrice result) {
        // charge is stored before the view is updated because getShouldPay reads it.
        charge = result;
        mView.setTimeAllowText(result.parktime);
        mView.setNeedPayText(MoneyUtils.formatMoney(getShouldPay()));
        mView.setTimePeriodTips(result.tip);
        mView.setDiscountPanel(result.isDiscount(), String.valueOf(result.price), result.discountrate);
        // Apply stays enabled unless isbuy is exactly "0", so a null or any other value enables
        // it.
        mView.setApplyEnabled(!"0".equals(result.isbuy));
    }

    private String getShouldPay() {
        // A missing quote or empty shouldpay yields "0.00", so callers get "0.00" instead of null
        // or an empty string.
        if (charge == null || TextUtils.isEmpty(charge.shouldpay)) {
            return "0.00";
        }
        return charge.shouldpay;
    }

    /**
     * 已选优惠券的抵扣说明，未选时为空串
     */
    public String getCouponDescription() {
        return couponPresenter == null ? "" : couponPresenter.getDeductionText();
    }

    /**
     * 扣除优惠券后的实付金额
     */
    public String getActualPay() {
        String shouldPay = getShouldPay();
        // calculatePayable receives the should-pay text; without a CouponPresenter the full amount
        // is returned.
        return couponPresenter == null ? shouldPay : couponPresenter.calculatePayable(shouldPay);
    }

    /**
     * 是否有可展示的预付费推广（如预付享优惠）
     */
    public boolean isCouponAvailable() {
        ResPromotionEntity promotion = getSelectedCoupon();
        // True only when a promotion exists and its display text is non-empty.
        return promotion != null && !TextUtils.isEmpty(promotion.displaycontent);
    }

    /**
     * 预付费推广，没有时为 null
     */
    public ResPromotionEntity getSelectedCoupon() {
        return couponPresenter == null ? null : couponPresenter.getPromotion();
    }

    /**
     * 打开优惠券列表选择优惠券，结果由 fragment 的 onActivityResult(7) 接收
     */
    public void chooseCoupon(Fragment fragment, float hours) {
        // hours must exceed 0.1f, so 0.1 is rejected and 0.5 accepted; without a quote there is no
        // price to pass to the coupon list.
        if (charge == null || hours <= 0.1f) {
            mView.showMessage("请先选择停车时长");
            return;
        }
        Intent intent = new Intent(mActivity, CouponActivity.class);
        // The coupon list receives the undiscounted should-pay price and the currently selected
        // coupon number.
        intent.putExtra("price", getShouldPay());
        intent.putExtra("select_coupon_id", couponPresenter == null ? "" : couponPresenter.getCouponNo());
        fragment.startActivityForResult(intent, REQUEST_COUPON);
    }

    /**
     * 预买停车时长（余额支付），成功后打开支付结果页
     *
     * @param useCoupon 是否使用已选优惠券
     */
    public void applyPrepay(String plate, float hours, boolean useCoupon, String carType) {
        // Same minimum-duration rule as chooseCoupon.
        if (hours <= 0.1f) {
            mView.showMessage("请选择停车时长");
            return;
        }
        String couponNo = useCoupon && couponPresenter != null ? couponPresenter.getCouponNo() : "";
        // The amount is fixed before the request, so the local balance is later lowered by the
        // amount shown now; for example, should-pay 10.00 with a coupon payable of 8.00 deducts
        // 8.00, or 10.00 when useCoupon is false.
        final String paid = useCoupon ? getActualPay() : getShouldPay();
        Subscription subscription = mModel.applyPrepay(plate, String.valueOf(hours), carType, PAY_TYPE_PREPAY, couponNo)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // Without a FastParkPresenter the local balance is not changed here.
                        if (fastParkPresenter != null) {
                            fastParkPresenter.updateBalanceAfterPay(paid);
                        }
                        showPaySucceed(result.msg);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 申请停车（离场后按实际时长缴费），成功后关闭页面
     */
    public void applyPark(String plate, String carType) {
        Subscription subscription = mModel.applyPark(plate, carType)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "申请停车成功" : result.msg);
                        // The isFinishing check keeps a late result from setting a result on, or
                        // finishing, a screen that is already closing.
                        if (!mActivity.isFinishing()) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    }
                });
        rxManager.add(subscription);
    }

    private void showPaySucceed(String msg) {
        // If the screen is already closing, no result page is opened.
        if (mActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(mActivity, PayResultCountDownActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(msg == null ? "" : msg, true));
        intent.putExtra("fromPay", true);
        // FastParkActivity closes itself when this request comes back with RESULT_OK
        mActivity.startActivityForResult(intent, FastParkActivity.REQUEST_PAY);
    }
}
