package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ChargeContract;
import com.lanlatro.epark.trinity.home.model.ChargingModel;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 快速充电（输入充电桩编号）：校验编号，申请开始充电，成功后进入充电中页面。
 */
public class FastChargePresenter extends BasePresenter<ChargeContract.ChargeView, ChargingModel> {

    /** 校验通过的充电桩编号，未通过时为 null */
    private String checkedPileNo;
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
        checkedPileNo = null;
        mView.onApplyEnableChanged(false);
        if (checkSubscription != null) {
            // 只保留最后一次输入的校验
            checkSubscription.unsubscribe();
        }
        if (TextUtils.isEmpty(pileNo)) {
            return;
        }
        checkSubscription = mModel.checkChargePile(pileNo)
                .compose(ResponseTransformer.<ResBase>create(false, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        checkedPileNo = pileNo;
                        mView.onApplyEnableChanged(true);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        super.onResponseError(e);
                        mView.onApplyEnableChanged(false);
                    }
                });
        rxManager.add(checkSubscription);
    }

    /**
     * 校验通过的充电桩编号，未通过时为 null
     */
    public String getApplyInfo() {
        return checkedPileNo;
    }

    /**
     * 在该充电桩开始充电，成功后打开充电中页面并关闭当前页面
     */
    public void startApply(final Activity activity, String pileNo) {
        if (TextUtils.isEmpty(pileNo)) {
            mView.showMessage("请输入正确的充电桩编号");
            return;
        }
        Subscription subscription = mModel.startCharge(pileNo)
                .compose(ResponseTransformer.<ChargingOrderInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ChargingOrderInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ChargingOrderInfo result) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        activity.startActivity(new Intent(activity, ChargingActivity.class));
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
        rxManager.add(subscription);
    }
}
