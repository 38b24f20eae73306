/*
 * Loads the data for the month-card helper screen and forwards it to a
 * MonthCardContract.MonthCardCallback view. Each load clears rxManager, subscribes to a BindCarApi
 * Observable through ResponseTransformer and a SubscriberCallback, and stores the new subscription
 * in rxManager. On success the reply is cast and handed to onCarsLoaded or onSectionsLoaded.
 */
package com.lanlatro.epark.trinity.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.api.BindCarApi;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;

import rx.Subscription;

/**
 * 功能：办月卡的辅助页面Presenter
 */
public class BindCarPresenter extends BasePresenter<MonthCardContract.MonthCardCallback,BindCarApi> {

    public BindCarPresenter(Activity activity, MonthCardContract.MonthCardCallback view, BindCarApi model) {
        super(activity, view, model);
    }

    public void loadBindCars(){
        // Clearing first means a load started here also drops the subscription of any earlier
        // loadBindCars or loadSections call still held by rxManager.
        rxManager.clear();
        Subscription subscription = mModel.getBindedCarnumList()
                .compose(ResponseTransformer.create(true,mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object obj) {
                        // onSuccess receives an untyped Object, so it is cast to the reply type of
                        // getBindedCarnumList; any other type would throw ClassCastException.
                        handleBindCars((BindCarModel) obj);
                    }

                    protected void handleBindCars(BindCarModel bindCarModel) {
                        // Only getData() of the reply reaches the view, not the whole model.
                        BindCarPresenter.this.mView.onCarsLoaded(bindCarModel.getData());
                    }
                });
        rxManager.add(subscription);
    }

    public void loadSections(String carnum){
        rxManager.clear();
        Subscription subscription = mModel.getAvaliableStation(carnum)
                .compose(ResponseTransformer.create(true,mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleSections((ReCardSectionModel) obj);
                    }

                    protected void handleSections(ReCardSectionModel sectionModel) {
                        // The whole reply goes to the view, so it gets both the section list and
                        // typelist.
                        BindCarPresenter.this.mView.onSectionsLoaded(sectionModel);
                    }
                });
        rxManager.add(subscription);
    }

}
