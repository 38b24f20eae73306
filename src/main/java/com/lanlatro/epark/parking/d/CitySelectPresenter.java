/*
 * Loads the list of opened cities through the model, stores it in CityHelper and hands it to the
 * view. The request goes through ResponseTransformer with the view passed along, and its
 * subscription is kept in rxManager from BasePresenter.
 */
package com.lanlatro.epark.parking.d;

import android.app.Activity;

import com.lanlatro.epark.parking.b.CitySelectContract;
import com.lanlatro.epark.parking.c.CityModel;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择城市：加载已开通的城市，交给页面显示，并记入 CityHelper 供按名称查找。
 */
public class CitySelectPresenter extends BasePresenter<CitySelectContract.CitySelectView, CityModel> {

    public CitySelectPresenter(Activity activity, CitySelectContract.CitySelectView view, CityModel model) {
        super(activity, view, model);
    }

    /**
     * 加载城市列表
     */
    public void loadCities() {
        Subscription subscription = mModel.getCityList()
                .compose(ResponseTransformer.<ResBaseList<SelectCityEntity>>create(true, mView))
                .subscribe(new SubscriberCallback<ResBaseList<SelectCityEntity>>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBaseList<SelectCityEntity> result) {
                        // A fresh list is built so that a null data field yields an empty list
                        // rather than null; CityHelper and the view then receive the same list
                        // instance.
                        List<SelectCityEntity> cities = new ArrayList<>();
                        if (result.data != null) {
                            cities.addAll(result.data);
                        }
                        CityHelper.getInstance().setCities(cities);
                        mView.showCities(cities);
                    }
                });
        // Kept in rxManager together with the presenter's other requests.
        rxManager.add(subscription);
    }
}
