/*
 * Loads the user's discount list and hands it to the view, adding the request's subscription to
 * rxManager.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.contract.DiscountContract.DiscountView;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.mine.model.DiscountModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description  优惠券
 */

public class DiscountPresenter extends BasePresenter<DiscountView, DiscountModel> {

    public DiscountPresenter(Activity activity, DiscountView view, DiscountModel service) {
        super(activity, view, service);
    }


    public void loadDiscounts() {

        Subscription couponSub =
                mModel.getDiscounts()
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResDiscount>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResDiscount res) {
                                onDiscountsLoaded(res);
                            }

                            protected void onDiscountsLoaded(ResDiscount res) {
                                // A totalCount of zero or less sends null instead of the data, so
                                // what the view receives is decided by the count, not the list.
                                // For example, totalCount 0 with a non-empty data list still
                                // passes null.
                                mView.showDiscount(res.totalCount > 0 ? res.data : null);
                            }

                        });

        rxManager.add(couponSub);
    }


}
