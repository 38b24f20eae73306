/*
 * Loads one charging station for its detail screen and forwards it only when its price details are
 * present.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.near.contract.NearContract;
import com.lanlatro.epark.near.model.NearDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 充电站详情
 */
public class NearDetailPresenter extends BasePresenter<NearContract.NearDetailView, NearDetailModel> {

    public NearDetailPresenter(Activity activity, NearContract.NearDetailView view, NearDetailModel model) {
        super(activity, view, model);
    }

    /**
     * 加载充电站的收费标准与服务标签
     */
    public void loadDetail(String stationId) {
        Subscription subscription = mModel.getChargeStationInfo(stationId)
                .compose(ResponseTransformer.<ChargeBerthData>create(true, mView))
                .subscribe(new SubscriberCallback<ChargeBerthData>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ChargeBerthData result) {
                        // A station whose pricedetail is null produces a message instead of
                        // showChargeData, even if its other fields arrived.
                        if (result.getPricedetail() == null) {
                            mView.showMessage("暂无该充电站的收费信息");
                            return;
                        }
                        mView.showChargeData(result);
                    }
                });
        // Adding the subscription to rxManager follows the same pattern as the other presenters'
        // loads.
        rxManager.add(subscription);
    }
}
