/*
 * Requests the stores that offer one car-life service type and passes the result to the store list
 * view. Success goes to showStores, while response and request errors both go straight to
 * onLoadFailed with the error text. The subscription is kept in rxManager with the base
 * presenter's other requests.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.contract.CarLifeDetailContract;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.model.CarLifeDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 一项车生活服务的商家列表
 */
public class CarLifeStoreListPresenter extends BasePresenter<CarLifeDetailContract.StoreListView, CarLifeDetailModel> {

    public CarLifeStoreListPresenter(Activity activity, CarLifeDetailContract.StoreListView view, CarLifeDetailModel model) {
        // A null model is replaced by a fresh CarLifeDetailModel, so callers may pass null.
        super(activity, view, model != null ? model : new CarLifeDetailModel());
    }

    /**
     * 取服务 type 的商家交给 showStores；失败时 onLoadFailed
     */
    public void loadStores(int type) {
        // type is passed through unchanged; no range check is made here.
        Subscription subscription = mModel.getStoreList(type)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<ResCarLifeDetailtInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarLifeDetailtInfo result) {
                        mView.showStores(result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // These handlers do not call super, so onLoadFailed is the only reaction
                        // to the error.
                        mView.onLoadFailed(e.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        mView.onLoadFailed(e.getMsg());
                    }
                });
        rxManager.add(subscription);
    }
}
