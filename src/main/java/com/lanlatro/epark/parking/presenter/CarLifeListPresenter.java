/*
 * Fetches the whole car-life service list in one request and shows it, or shows an empty state
 * with a message. Paging is fixed to page "1" with PAGE_SIZE items, so services beyond that count
 * are never requested. A successful response with no items and both kinds of error all end in
 * showNoData, so the view treats them alike.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.main.model.CarLifeListModel;
import com.lanlatro.epark.parking.contract.CarLifeListContract;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 车生活服务列表：一次取全部服务
 */
public class CarLifeListPresenter extends BasePresenter<CarLifeListContract.ListView, CarLifeListModel> {

    /** 一次取的服务数 */
    private static final String PAGE_SIZE = "100";

    public CarLifeListPresenter(Activity activity, CarLifeListContract.ListView view, CarLifeListModel model) {
        // A null model is replaced by a fresh CarLifeListModel, so callers may pass null.
        super(activity, view, model != null ? model : new CarLifeListModel());
    }

    /**
     * 取服务列表：有服务时 showList，没有或失败时 showNoData
     */
    public void loadData() {
        // A new PtrParamInfo is built on every call, so nothing from an earlier load is carried
        // into this one.
        Subscription subscription = mModel.getList(new PtrParamInfo(), "1", PAGE_SIZE)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<ResCarLifeListInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarLifeListInfo result) {
                        // A null data list counts as empty, and the server's msg is passed along
                        // as the empty-state text.
                        if (result.data == null || result.data.isEmpty()) {
                            mView.showNoData(result.msg);
                        } else {
                            mView.showList(result);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // super runs before showNoData so the base callback still handles the
                        // error first.
                        super.onResponseError(e);
                        mView.showNoData(e.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mView.showNoData(e.getMsg());
                    }
                });
        rxManager.add(subscription);
    }
}
