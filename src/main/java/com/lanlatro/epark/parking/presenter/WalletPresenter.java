/*
 * Fetches the wallet balance, stores a non-empty value in AppPreferences, then asks the view to
 * refresh from the stored value.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.parking.contract.WalletContract;
import com.lanlatro.epark.parking.model.WalletModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 我的钱包：查询余额，保存到 AppPreferences 后刷新页面
 */
public class WalletPresenter extends BasePresenter<WalletContract.WalletView, WalletModel> {

    public WalletPresenter(Activity activity, WalletContract.WalletView view, WalletModel model) {
        super(activity, view, model);
    }

    public void requestBalance() {
        Subscription subscription = mModel.getBalance()
                .compose(ResponseTransformer.<UserModel>create(false, mView))
                .subscribe(new SubscriberCallback<UserModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserModel result) {
                        if (!TextUtils.isEmpty(result.balance)) {
                            AppPreferences.getDefaultInstance().setBalance(result.balance);
                        }
                        // The refresh runs even for an empty balance, so the view redraws with
                        // whatever value was stored before.
                        mView.refreshBalance();
                    }
                });
        rxManager.add(subscription);
    }
}
