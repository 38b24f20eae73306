/*
 * Starts charging at one pile for the detail page and drives its apply button. The button is
 * disabled with a progress text before the request. On success the charging page opens and this
 * page closes with RESULT_OK. A server rejection leaves the button disabled, showing the server's
 * message. A request failure restores the normal text and enables the button again.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ChargeDetailContract;
import com.lanlatro.epark.trinity.home.model.ChargeDetailModel;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 充电桩详情：在该充电桩开始充电。成功后打开充电中页面，并以 RESULT_OK 关闭详情页；
 * 被拒绝时按钮显示原因并不可用，网络失败时按钮恢复可用。
 */
public class ChargeDetailPresenter extends BasePresenter<ChargeDetailContract.ChargeDetailView, ChargeDetailModel> {

    /**
     * Normal text of the apply button, also used when a rejection carries no message.
     */
    private static final String APPLY_TEXT = "立即充电";

    public ChargeDetailPresenter(Activity activity, ChargeDetailContract.ChargeDetailView view, ChargeDetailModel model) {
        super(activity, view, model);
    }

    /**
     * 开始充电
     *
     * @param chargeId 充电桩id
     */
    public void applyCharge(String chargeId) {
        // Disabling first means a second tap cannot start another request while this one runs.
        mView.setApplyButton("正在启动充电…", false);
        Subscription subscription = mModel.startCharge(chargeId)
                .compose(ResponseTransformer.<ChargingOrderInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ChargingOrderInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ChargingOrderInfo result) {
                        // The page may already be closing when the reply comes; opening the
                        // charging page from it then is skipped.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.startActivity(new Intent(mActivity, ChargingActivity.class));
                        // The result is set before finish so the page that opened this one
                        // receives RESULT_OK.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        super.onResponseError(e);
                        // After a rejection the button stays disabled and shows the server's
                        // reason, e.g. a busy pile, so the same request is not sent again.
                        mView.setApplyButton(TextUtils.isEmpty(e.getMsg()) ? APPLY_TEXT : e.getMsg(), false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        // A request that never got an answer may work on retry, so the button is
                        // enabled again with its normal text.
                        mView.setApplyButton(APPLY_TEXT, true);
                    }
                });
        // The subscription is kept in rxManager from BasePresenter instead of being dropped.
        rxManager.add(subscription);
    }
}
