/*
 * Wallet-entry variant of RechargePresenter: once a recharge is booked, it returns RESULT_OK to
 * the opening page and closes, unless the page is already finishing.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.contract.RechargeContract;
import com.lanlatro.epark.parking.model.RechargeModel;

/**
 * 从钱包进入的充值页：充值入账后以 RESULT_OK 返回
 */
public class RechargePresenter2 extends RechargePresenter {

    public RechargePresenter2(Activity activity, RechargeContract.RechargeCallback view, RechargeModel model) {
        super(activity, view, model);
    }

    @Override
    protected void onRecharged() {
        if (!mActivity.isFinishing()) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }
}
