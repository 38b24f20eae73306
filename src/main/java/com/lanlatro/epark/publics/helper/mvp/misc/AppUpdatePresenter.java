/*
 * Asks the model whether an app update exists and reports the answer to the view, keeping the last
 * server answer for 20 seconds so that repeat calls inside that window replay it without a network
 * call. A normal answer is stored as a success and an error answer as a failure, together with
 * whatever payload the exception carries. A request error stores nothing usable and clears
 * hasResult, so the next call goes to the network again. Each call first clears the subscriptions
 * held in rxManager.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.contract.ViewCallbacks;
import com.lanlatro.epark.publics.helper.mvp.update.CheckUpdateModel;

import rx.Subscription;

public class AppUpdatePresenter extends BasePresenter<ViewCallbacks.UpdateListener, CheckUpdateModel> {

    private boolean hasResult;

    private boolean updateSuccess;

    /**
     * Cache lifetime in milliseconds, compared with the difference between two
     * System.currentTimeMillis values, so 20000 is 20 seconds.
     */
    private final int cacheTimeout = 20000;

    /**
     * Stays 0 until a server answer arrives, so isCacheValid is false before the first answer.
     */
    private long lastUpdateTime = 0;

    private ResAppUpdate appUpdate;

    public AppUpdatePresenter(Activity context, ViewCallbacks.UpdateListener view, CheckUpdateModel model) {
        super(context, view, model);
    }

    /**
     * 更新数据
     */
    public void checkUpdate(boolean showHint) {
        // Clearing first means that a check still in flight from an earlier call is not kept in
        // rxManager alongside the new one.
        rxManager.clear();
        // Example: an answer stored at t=100000 ms and a call at t=115000 gives 15000 < 20000, so
        // the stored result is replayed; a call at t=121000 gives 21000, so a new request is made.
        if (hasResult && isCacheValid()) {
            if (updateSuccess) {
                mView.onUpdateSuccess(appUpdate);
            } else {
                mView.onUpdateFailure(appUpdate);
            }
        } else {
            Subscription subscription = mModel.checkForUpdate()
                    .compose(ResponseTransformer.create(showHint, mView))
                    .subscribe(new SubscriberCallback(mActivity, mView) {

                        @Override
                        protected void onSuccess(Object resultObj) {
                            ResAppUpdate update = (ResAppUpdate) resultObj;
                            handleUpdate(update);
                        }

                        // Sets the cache time after notifying the view, so the 20 second window
                        // starts when the view has been told.
                        protected void handleUpdate(ResAppUpdate update) {
                            hasResult = true;
                            updateSuccess = true;
                            appUpdate = update;
                            mView.onUpdateSuccess(appUpdate);
                            lastUpdateTime = System.currentTimeMillis();
                        }

                        @Override
                        protected void onResponseError(CommonException ex) {
                            hasResult = true;
                            updateSuccess = false;
                            // On a failure answer the cached value is whatever the exception
                            // carries, and the cache path replays exactly that object.
                            appUpdate = (ResAppUpdate)ex.getResObj();
                            mView.onUpdateFailure(appUpdate);
                            lastUpdateTime = System.currentTimeMillis();
                        }

                        @Override
                        protected void onRequestError(CommonException e) {
                            // lastUpdateTime and appUpdate are left unchanged, but hasResult false
                            // alone forces the next call onto the network.
                            hasResult = false;
                            updateSuccess = false;
                            mView.onRequestError();
                        }
                    });
            rxManager.add(subscription);
        }
    }

    public ResAppUpdate getAppUpdate() {
        return appUpdate;
    }

    public boolean isCacheValid() {
        return System.currentTimeMillis() - lastUpdateTime < cacheTimeout;
    }

    /**
     * Passing false makes the next checkUpdate fetch again, however fresh the cache is.
     */
    public void setUpdated(boolean hasResult) {
        this.hasResult = hasResult;
    }
}
