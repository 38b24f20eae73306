/*
 * Sends an unbind request for the given ukey. The handling here lives in onInvalid, which shows
 * the message from the invalid response, refreshes the stored head-image time, reloads the avatar,
 * sets RESULT_OK on the activity and posts a head-update event on RxBus. Other response errors are
 * shown as a message.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.mine.contract.UnbindContract.UnbindView;
import com.lanlatro.epark.mine.model.MineService;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Description 器件绑定
 */
public class UnbindPresenter extends BasePresenter<UnbindView, MineService> {

    public UnbindPresenter(Activity activity, UnbindView view, MineService service) {
        super(activity, view, service);
    }

    public void unbind(String ukey) {

        Subscription unbindSub =
                mModel.unbind(ukey)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResBase res) {
                                onUnbindSuccess(res);
                            }

                            protected void onUnbindSuccess(ResBase res) {
                            }


                            @Override
                            protected void onInvalid(Context context, InvalidException invalid) {
                                // The message comes from the response object carried by the
                                // InvalidException, not from a fixed string.
                                ResBase resObj = invalid.getResObj();
                                mView.showMessage(resObj.msg);
                                // The stored head-image time is refreshed before loadAvatar runs.
                                AppPreferences.getDefaultInstance().saveHeadImgTime();
                                mView.loadAvatar();
                                mActivity.setResult(Activity.RESULT_OK);
                                // Posting Boolean.TRUE under the tag HEAD_UPDATE_FLAG reaches
                                // subscribers of that tag anywhere in the app, while setResult
                                // only reaches the activity that started this one.
                                RxBus.getDefault().post(Boolean.TRUE, "HEAD_UPDATE_FLAG");

                            }
                            @Override
                            protected void onResponseError(CommonException error) {
                                mView.showMessage(error.getMsg());
                            }

                        });

        rxManager.add(unbindSub);
    }


}
