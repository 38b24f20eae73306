/*
 * Fetches the details of one invoice by its fid through InvoiceDetailModel and passes the whole
 * ResInvoiceDetailEntity to the view's showInvoiceDetail, registering the subscription with
 * rxManager.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.contract.InvoiceDetailContract.InvoiceDetailView;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.model.InvoiceDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description 发票详情
 */
public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView, InvoiceDetailModel> {

    public InvoiceDetailPresenter(Activity activity, InvoiceDetailView view, InvoiceDetailModel service) {
        super(activity, view, service);
    }

    /**
     * fid is passed to the model unchanged. The response object is handed to the view without
     * unpacking, so any empty-data handling belongs to the view.
     */
    public void loadInvoiceDetail(String fid) {

        Subscription couponSub =
                mModel.getInvoiceDetail(fid)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResInvoiceDetailEntity>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResInvoiceDetailEntity res) {
                                onDetailLoaded(res);
                            }

                            protected void onDetailLoaded(ResInvoiceDetailEntity res) {
                                mView.showInvoiceDetail(res);
                            }

                        });

        // Registering with rxManager puts this request in the presenter's shared subscription
        // list.
        rxManager.add(couponSub);
    }
}
