/*
 * Handles promotion codes and coupons for a payment screen. loadPromotions empties the shared
 * cache entry, refills it from the server and posts the entity on RxBus when it has main-page
 * promotions. loadPrepayPromotion later reads that same entry, so it depends on loadPromotions
 * having filled it. loadCoupons stores the coupon list and reports it to the listener;
 * setSelectedCoupon then drives getDeductionText, calculatePayable, getCouponNo and
 * openCouponPage. Two dialog helpers show registration or share prompts built from a promotion
 * entity.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.parking.contract.ParkingPayContract;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.http.util.RxRequestHelper;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.view.AlertDialogView;

import java.math.BigDecimal;

import cache.acache.rx.core.CacheManager;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 优惠券&推广码处理逻辑
 */
public class CouponPresenter extends BasePresenter<ListFragmentCallback, BaseModel> {
    /**
     * The one cache key written by loadPromotions and read by loadPrepayPromotion; it is public so
     * other classes can reach the same entry.
     */
    public static final String PROMOTION_CACHE_KEY = "ACACHE_KEY_PROMOTION_ENTITY";

    /**
     * Receives coupon results; cleared in onDestroy so later responses reach nothing.
     */
    private ParkingPayContract.CouponListCallback couponListener;
    /**
     * Holds the first page-display prepay promotion, or an empty entity after a cache read error;
     * null means not loaded yet or none found.
     */
    private ResPromotionEntity promotion;
    private ResCouponList couponList;
    private ResCouponEntity selectedCoupon;

    public CouponPresenter(Activity context, ListFragmentCallback view, BaseModel model) {
        super(context, view, model);
    }

    /**
     * 获取推广码
     */
    public void loadPromotions() {
        //先置空
        CacheManager.get(mActivity).put(PROMOTION_CACHE_KEY, new ResPromotionMultiEntity());
        // Writing an empty entity first means that, if the request fails, readers of the cache
        // find no promotions rather than an older set.
        Subscription subscription = mModel.getPromotions().retryWhen(new RxRequestHelper.RetryPolicy(3, 3000))
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new BaseSubscriber<ResPromotionMultiEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object result) {
                        handlePromotions((ResPromotionMultiEntity) result);
                    }

                    protected void handlePromotions(ResPromotionMultiEntity multiEntity) {
                        //缓存推广码
                        CacheManager.get(CouponPresenter.this.mActivity).put(PROMOTION_CACHE_KEY, multiEntity);
                        cachePromotions(multiEntity);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 发送推广码到首页
     */
    private void cachePromotions(ResPromotionMultiEntity multiEntity) {
        // Posts only when the main list is non-empty; subscribers listen under the tag
        // "RX_MAIN_PROMO_DATA".
        if (multiEntity.data != null && multiEntity.data.main != null && !multiEntity.data.main.isEmpty()) {
            RxBus.getDefault().post(multiEntity, "RX_MAIN_PROMO_DATA");
        }
    }

    /**
     * 优惠券内部回调
     */
    public void setCouponListener(ParkingPayContract.CouponListCallback couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * 获取缓存的推广码
     */
    public ResPromotionEntity getPromotion() {
        // Returns null until loadPrepayPromotion has delivered a promotion.
        return promotion;
    }

    /**
     * 获取缓存中的支付推广码
     */
    public void loadPrepayPromotion() {
        // Reads the cache only while promotion is null. If no prepay entry qualifies, onNext
        // stores null again, so a later call reads the cache once more.
        if (promotion == null) {
            Subscription subscription = CacheManager.get(mActivity).getAsObservable(PROMOTION_CACHE_KEY)
                    .compose(ResponseTransformer.create(false, null))
                    .map(new Func1<Object, ResPromotionEntity>() {
                        @Override
                        public ResPromotionEntity call(Object result) {
                            // A cache miss gives null, which the subscriber stores as-is.
                            if (result == null)
                                return null;
                            ResPromotionMultiEntity multiEntity = (ResPromotionMultiEntity) result;
                            // Picks the first prepay entry whose isPageDisplay is true: for [A
                            // false, B true, C true] the result is B.
                            if (multiEntity.data != null && multiEntity.data.prepay != null && !multiEntity.data.prepay.isEmpty()) {
                                for (ResPromotionEntity entity : multiEntity.data.prepay) {
                                    if (entity.isPageDisplay())
                                        return entity;
                                }
                            }
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<ResPromotionEntity>() {
                        @Override
                        public void onNext(ResPromotionEntity result) {
                            onPromotionLoaded(result);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            //防止多次调用
                            promotion = new ResPromotionEntity();
                        }

                        /**
                         * 缓存的支付推广码
                         */
                        public void onPromotionLoaded(ResPromotionEntity entity) {
                            promotion = entity;
                        }
                    });
            rxManager.add(subscription);
        }
    }

    /**
     * 查询优惠劵
     */
    public void loadCoupons(final String couponKey) {
        // The listener's first argument is true when couponKey is empty, and on a response error
        // it is true with an empty list.
        Subscription subscription = mModel.getCoupons(couponKey)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new BaseSubscriber<ResCouponList>(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleCoupons((ResCouponList) result);
                    }

                    protected void handleCoupons(ResCouponList result) {
                        // Kept for hasUsableCoupon.
                        couponList = result;
                        if (couponListener != null)
                            couponListener.onCouponsLoaded(TextUtils.isEmpty(couponKey), result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // A response error does not touch couponList, so hasUsableCoupon still
                        // reflects the last successful load.
                        if (couponListener != null)
                            couponListener.onCouponsLoaded(true, new ResCouponList());
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 选择优惠券
     */
    public void setSelectedCoupon(ResCouponEntity coupon) {
        selectedCoupon = coupon;
    }

    /**
     * 获取选中优惠券抵扣信息
     */
    public String getDeductionText() {
        // deductname takes priority over amount. With only amount "5", the text is "-" followed by
        // MoneyUtils.formatMoney("5") and a fixed unit suffix. With no coupon, or neither field
        // set, it returns an empty string.
        if (selectedCoupon == null)
            return "";
        else if (!TextUtils.isEmpty(selectedCoupon.deductname))
            return selectedCoupon.deductname;
        else if (!TextUtils.isEmpty(selectedCoupon.amount))
            return "-".concat(MoneyUtils.formatMoney(selectedCoupon.amount)) + "\u5143";
        return "";
    }

    /**
     * 计算应付金额
     */
    public String calculatePayable(String originPayable) {
        // Uses BigDecimal for exact decimal subtraction. "12.50" minus "5" gives 7.50, which is
        // positive, so "7.50" is returned. "3.00" minus "5" gives -2.00, and an exact zero also
        // falls to "0.00". A non-numeric amount makes the BigDecimal constructor throw
        // NumberFormatException.
        String payable;
        if (TextUtils.isEmpty(originPayable)) {
            payable = "0.00";
        } else if (selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.amount)) {
            payable = originPayable;
        } else {
            BigDecimal payableDec = new BigDecimal(originPayable);
            BigDecimal couponDec = new BigDecimal(selectedCoupon.amount);
            payableDec = payableDec.subtract(couponDec);
            if (payableDec.compareTo(new BigDecimal("0.00")) == 1) {
                payable = payableDec.toString();
            } else
                payable = "0.00";
        }
        return payable;
    }

    /**
     * 获取选中优惠券编号
     */
    public String getCouponNo() {
        // An empty string means no coupon is selected; openCouponPage passes it so the coupon page
        // can preselect.
        if (selectedCoupon == null || TextUtils.isEmpty(selectedCoupon.couponno))
            return "";
        return selectedCoupon.couponno;
    }

    @Override
    public void onDestroy() {
        // The listener is dropped before the base cleanup runs.
        couponListener = null;
        super.onDestroy();
    }

    /**
     * 打开优惠券页面
     */
    public void openCouponPage(Activity context, String totalPayable) {
        // The result comes back under request code 7, so the caller's onActivityResult must check
        // for 7; the extras "price" and "select_coupon_id" carry the total and the current
        // selection.
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("price", totalPayable);
        intent.putExtra("select_coupon_id", getCouponNo());
        context.startActivityForResult(intent, 7);
    }

    /**
     * 判断用户是否有可用优惠券
     */
    public boolean hasUsableCoupon() {
        // False both before any coupon list has loaded and when the loaded list reports zero or
        // fewer usable coupons.
        if (couponList == null || couponList.usablecount <= 0)
            return false;
        return true;
    }

    /**
     * 注册成功提示
     */
    public void showRegisterPrompt(DialogHelper dialogHelper, final ResPromotionEntity promotion) {
        // Each empty promotion field falls back to a string resource or a literal default. Confirm
        // opens the promotion page only when isHasNext is true, and the title is applied
        // afterwards through setTitle. promotion must not be null.
        String title = TextUtils.isEmpty(promotion.title) ? mActivity.getString(R.string.warm_prompt) : promotion.title;
        String content = TextUtils.isEmpty(promotion.content) ? "\u6ce8\u518c\u6210\u529f" : promotion.content;
        String leftButton = TextUtils.isEmpty(promotion.buttonvalue) ? mActivity.getString(R.string.warm_prompt_i_know) : promotion.buttonvalue;
        AlertDialogView dialogView = dialogHelper.createDialog(content, new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                if (promotion.isHasNext()) {
                    ActivityNavigator.openPromotion(CouponPresenter.this.mActivity, promotion);
                }
            }
        }, null, true, leftButton, "\u53d6\u6d88", false, false, false);
        //修改dialog标题
        dialogView.setTitle(title);
        dialogView.show();
    }

    /**
     * 分享成功提示
     */
    public void showSharePrompt(DialogHelper dialogHelper, final ResPromotionEntity promotion) {
        // Same flow as showRegisterPrompt; only the literal default content differs.
        String title = TextUtils.isEmpty(promotion.title) ? mActivity.getString(R.string.warm_prompt) : promotion.title;
        String content = TextUtils.isEmpty(promotion.content) ? "\u5206\u4eab\u6210\u529f" : promotion.content;
        String leftButton = TextUtils.isEmpty(promotion.buttonvalue) ? mActivity.getString(R.string.warm_prompt_i_know) : promotion.buttonvalue;
        AlertDialogView dialogView = dialogHelper.createDialog(content, new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                if (promotion.isHasNext()) {
                    ActivityNavigator.openPromotion(CouponPresenter.this.mActivity, promotion);
                }
            }
        }, null, true, leftButton, "\u53d6\u6d88", false, false, false);
        //修改dialog标题
        dialogView.setTitle(title);
        dialogView.show();
    }
}
