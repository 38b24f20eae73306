/*
 * Loads the full detail of one car-life store picked from a list and hands it to the detail view,
 * reporting any failure through onLoadFailed. The constructor supplies a default model when none
 * is passed and registers the view on RxBus, so the view receives bus events from the moment the
 * presenter exists. Each request's subscription is kept in the inherited rxManager.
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
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 车生活商家详情：按列表中的商家取完整详情（图片等）
 */
public class CarLifeDetailPresenter extends BasePresenter<CarLifeDetailContract.DetailView, CarLifeDetailModel> {

    public CarLifeDetailPresenter(Activity activity, CarLifeDetailContract.DetailView view, CarLifeDetailModel model) {
        // A null model is replaced by a fresh CarLifeDetailModel, so callers may pass null.
        super(activity, view, model != null ? model : new CarLifeDetailModel());
        // 导航前的定位结果经总线（"Helper_REQ_LOC"）交到界面的 @RxBusReact 方法；界面销毁时 BasisActivity 注销它
        if (view != null) {
            RxBus.getDefault().register(view);
        }
    }

    /**
     * 取商家详情交给 showDetail；没有商家或失败时 onLoadFailed
     */
    public void loadDetail(ResCarLifeDetailtInfo store) {
        // A null store is reported as a failure at once and no request is sent.
        if (store == null) {
            mView.onLoadFailed("商家不存在");
            return;
        }
        // Only the store id is sent, and the object returned by the server, not the passed store,
        // reaches showDetail.
        Subscription subscription = mModel.getDetail(store.id)
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new SubscriberCallback<ResCarLifeDetailtInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarLifeDetailtInfo result) {
                        mView.showDetail(result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // super runs first so the base callback handles the error before the view
                        // shows the message; request errors take the same path below.
                        super.onResponseError(e);
                        mView.onLoadFailed(e.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mView.onLoadFailed(e.getMsg());
                    }
                });
        rxManager.add(subscription);
    }
}
