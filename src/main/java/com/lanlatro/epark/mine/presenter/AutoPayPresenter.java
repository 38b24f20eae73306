/*
 * Reads and updates the account's automatic payment setting for its view. Both loadAutoPay and
 * setAutoPay take an observable from the AutoPayService model, pass it through ResponseTransformer
 * bound to the view, and hand a successful ResAutoPay to mView.onAutoPayResult. The view therefore
 * renders the fetched state and the freshly saved state through one callback. Each subscription is
 * added to the inherited rxManager.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.contract.AutoPayContract.AutoPayView;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.model.AutoPayService;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description 自主缴费-设置
 */
public class AutoPayPresenter extends BasePresenter<AutoPayView, AutoPayService> {

    public AutoPayPresenter(Activity activity, AutoPayView view, AutoPayService service) {
        super(activity, view, service);
    }

    /**
     * isShow is only forwarded to ResponseTransformer.create; setAutoPay always passes true there
     * instead.
     */
    public void loadAutoPay(boolean isShow) {
        Subscription couponSub =
                mModel.getAutoPay()
                        .compose(ResponseTransformer.create(isShow, mView))
                        .subscribe(new SubscriberCallback<ResAutoPay>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResAutoPay res) {
                                onAutoPayLoaded(res);
                            }

                            protected void onAutoPayLoaded(ResAutoPay apd) {
                                mView.onAutoPayResult(apd);
                            }

                        });

        rxManager.add(couponSub);
    }

    /**
     * autoState is sent to the model unchanged, and it is the server's reply, not autoState
     * itself, that reaches the view.
     */
    public void setAutoPay(int autoState) {

        Subscription couponSub =
                mModel.setAutoPay(autoState)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResAutoPay>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResAutoPay res) {
                                onAutoPayLoaded(res);
                            }

                            protected void onAutoPayLoaded(ResAutoPay apd) {
                                mView.onAutoPayResult(apd);
                            }

                        });

        rxManager.add(couponSub);
    }

}
