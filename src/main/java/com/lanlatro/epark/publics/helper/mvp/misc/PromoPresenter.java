/*
 * Submits promotion parameters that were cached earlier under a fixed key, and only does so when
 * they exist, have the right type and carry a non-empty share URL. If any of these checks fails
 * the method returns and the activity stays open. Every server outcome, whether success, response
 * error or request error, ends by finishing the activity.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;
import android.text.TextUtils;

import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.util.CacheUtils;

import cache.acache.rx.core.CacheManager;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * desc:推广管理
 */

public class PromoPresenter extends BasePresenter<ListFragmentCallback, BaseModel> {
    public PromoPresenter(Activity context, ListFragmentCallback view, BaseModel model) {
        super(context, view, model);
    }

    public void requestPromo() {

        Object cacheData = CacheUtils.getObject(CacheManager.get(mActivity), "RX_SHARE_INIt_DATA");
        // A missing or wrongly typed cache entry ends the call quietly, and nothing is shown to
        // the user.
        if (cacheData == null || !(cacheData instanceof PromoParams)) {

            return;
        }
        PromoParams params = (PromoParams) cacheData;
        if (TextUtils.isEmpty(params.sharUrl)) {
            return;
        }
        // false is passed as the show-hint flag to the transformer, the same flag
        // AppUpdatePresenter takes from its caller.
        mModel.submitPromo(params)
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new BaseSubscriber(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object resultObj) {
                        onRegistResult((RegiestEntity) resultObj);
                    }

                    protected void onRegistResult(RegiestEntity registEntity) {
                        handleRegistResult(registEntity);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // The base handling of the error runs before the activity is finished.
                        super.onResponseError(e);
                        mActivity.finish();

                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mActivity.finish();

                    }
                });
    }

    private void handleRegistResult(RegiestEntity registEntity) {
        // When the result asks for a dialog, it is posted on RxBus with the "RX_FLAG_AUTO_PAY" tag
        // so that a subscriber for that tag can react. Otherwise the server message is shown. Both
        // branches finish the activity.
        if (registEntity.actresult != null && registEntity.actresult.isShowResultDialog()) {
            RxBus.getDefault().post(registEntity.actresult, "RX_FLAG_AUTO_PAY");
            mActivity.finish();
        } else {
            mView.showMessage(registEntity.msg);
            mActivity.finish();
        }
    }

}
