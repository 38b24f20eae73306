/*
 * Validates a typed charge-pile number and, once a pile checks out, opens ChargeDetailActivity for
 * it. checkPlate clears checkedPile and disables the apply button before any request, so the
 * button turns on again only after a successful check of the latest input. The view reads the
 * checked pile with getApplyInfo and passes it to startApply. The caller's onActivityResult must
 * watch request code 3.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.contract.ChargeContract;
import com.lanlatro.epark.trinity.home.model.ChargingModel;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 快速充电（输入充电桩编号）：校验编号，通过后打开充电桩详情页（请求码 3），在那里开始充电。
 */
public class FastChargePresenter extends BasePresenter<ChargeContract.ChargeView, ChargingModel> {

    /** 打开充电桩详情页的请求码；详情页开始充电成功后以 RESULT_OK 返回 */
    private static final int REQUEST_CHARGE_DETAIL = 3;

    /** 校验通过的充电桩，未通过时为 null */
    private ResChargePileInfo checkedPile;
    /**
     * Pending check of the last entered number. It is unsubscribed when a new number arrives, so a
     * late reply cannot overwrite a newer one.
     */
    private Subscription checkSubscription;

    /**
     * @param model 为 null 时使用默认的 ChargingModel
     */
    public FastChargePresenter(Activity activity, ChargeContract.ChargeView view, ChargingModel model) {
        super(activity, view, model != null ? model : new ChargingModel());
    }

    /**
     * 校验输入的充电桩编号，结果通过 onApplyEnableChanged 告知页面
     */
    public void checkPlate(final String pileNo) {
        // Cleared first, so getApplyInfo returns null while a check is pending or after it fails.
        checkedPile = null;
        mView.onApplyEnableChanged(false);
        if (checkSubscription != null) {
            // 只保留最后一次输入的校验
            checkSubscription.unsubscribe();
        }
        // Empty input leaves the button disabled and sends no request; any earlier check has
        // already been cancelled above.
        if (TextUtils.isEmpty(pileNo)) {
            return;
        }
        checkSubscription = mModel.checkChargePile(pileNo)
                .compose(ResponseTransformer.<ResChargePileInfo>create(false, mView))
                .subscribe(new SubscriberCallback<ResChargePileInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResChargePileInfo result) {
                        // The server may leave chacode empty. The entered number, known to be
                        // non-empty here, is written back in its place.
                        if (TextUtils.isEmpty(result.chacode)) {
                            result.chacode = pileNo;
                        }
                        checkedPile = result;
                        mView.onApplyEnableChanged(true);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // Keeps SubscriberCallback's default error handling, then makes sure the
                        // button stays disabled.
                        super.onResponseError(e);
                        mView.onApplyEnableChanged(false);
                    }
                });
        rxManager.add(checkSubscription);
    }

    /**
     * 校验通过的充电桩，未通过时为 null
     */
    public ResChargePileInfo getApplyInfo() {
        return checkedPile;
    }

    /**
     * 打开该充电桩的详情页（电价、服务费），由详情页开始充电；结果回到 activity 的 onActivityResult
     */
    public void startApply(Activity activity, ResChargePileInfo pile) {
        // Null means no pile passed the check, for example when getApplyInfo is read before a
        // successful checkPlate.
        if (pile == null) {
            mView.showMessage("请输入正确的充电桩编号");
            return;
        }
        Bundle bundle = new Bundle();
        // The pile travels as a Serializable under the key "data", so ResChargePileInfo has to
        // stay Serializable.
        bundle.putSerializable("data", pile);
        ActivityNavigator.startActivityForResult(activity, ChargeDetailActivity.class, bundle, REQUEST_CHARGE_DETAIL);
    }
}
