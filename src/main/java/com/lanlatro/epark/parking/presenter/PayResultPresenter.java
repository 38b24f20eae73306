/*
 * Fetches promotions after a payment and hands the view the first entry that has a share title,
 * checking the prepay list before the main list. A failed lookup stays silent because both error
 * hooks are empty overrides. exit() closes the page with RESULT_OK unless it is already finishing.
 * Each request is registered with rxManager so it is handled with the presenter's other
 * subscriptions.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.parking.contract.PayResultContract;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.List;

import rx.Subscription;

/**
 * 支付结果页：查询支付后可分享的推广活动；离开页面时把成功结果交回上一页。
 */
public class PayResultPresenter extends BasePresenter<PayResultContract.PayResultCallback, BaseModel> {

    /**
     * @param model 为 null 时使用默认的 BaseModel
     */
    public PayResultPresenter(Activity activity, PayResultContract.PayResultCallback view, BaseModel model) {
        // Falling back to a new BaseModel keeps mModel non-null, so requestPromotion can call
        // getPromotions without a check.
        super(activity, view, model != null ? model : new BaseModel());
    }

    /**
     * 查询推广活动，有可分享的活动时回调 onPromotionResult；没有或失败时不提示
     */
    public void requestPromotion() {
        // The false flag matches the other background loads in these presenters; user-triggered
        // requests such as recharge booking or reservation submit pass true.
        Subscription subscription = mModel.getPromotions()
                .compose(ResponseTransformer.<ResPromotionMultiEntity>create(false, mView))
                .subscribe(new SubscriberCallback<ResPromotionMultiEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPromotionMultiEntity result) {
                        // A null result or a result without data is handled inside
                        // findSharePromotion, so onSuccess only checks for a null entity.
                        ResPromotionEntity entity = findSharePromotion(result);
                        if (entity != null) {
                            mView.onPromotionResult(entity);
                        }
                    }

                    // Both error hooks override the SubscriberCallback defaults with no-ops, so a
                    // failed promotion lookup never reaches the view.
                    @Override
                    protected void onResponseError(CommonException e) {
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                    }
                });
        // The subscription is registered with rxManager so it is handled with the presenter's
        // other requests.
        rxManager.add(subscription);
    }

    /**
     * 支付页的活动优先，其次首页活动；只取带分享标题的
     */
    private ResPromotionEntity findSharePromotion(ResPromotionMultiEntity result) {
        if (result == null || result.data == null) {
            return null;
        }
        // Example: prepay is [null, entity with empty sharetitle] and main is [A with a title].
        // The prepay scan returns null, so the main scan runs and A is returned.
        ResPromotionEntity entity = findShareable(result.data.prepay);
        return entity != null ? entity : findShareable(result.data.main);
    }

    private ResPromotionEntity findShareable(List<ResPromotionEntity> list) {
        if (list != null) {
            for (ResPromotionEntity entity : list) {
                if (entity != null && !TextUtils.isEmpty(entity.sharetitle)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * 离开结果页：以 RESULT_OK 关闭，让发起支付的页面随之关闭
     */
    public void exit() {
        // The isFinishing guard keeps a repeated exit from setting the result and finishing a
        // second time.
        if (!mActivity.isFinishing()) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }
}
