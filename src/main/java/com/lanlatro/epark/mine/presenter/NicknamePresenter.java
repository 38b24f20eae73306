/*
 * Changes the user's nickname on the server. On success it shows a confirmation message, stores
 * the new name locally under nickName and closes the screen. A server error is shown as a message
 * instead.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.mine.contract.NicknameContract.NicknameView;
import com.lanlatro.epark.mine.model.NicknameService;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description 改昵名
 */
public class NicknamePresenter extends BasePresenter<NicknameView, NicknameService> {

    public NicknamePresenter(Activity activity, NicknameView view, NicknameService service) {
        super(activity, view, service);
    }

    /**
     * nickname is final so the success callback can save the exact value that was sent.
     */
    public void changeNickname(final String nickname) {

        Subscription resetSub =
                mModel.changeNickname(nickname)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResBase res) {
                                onNicknameChanged(res);
                            }

                            protected void onNicknameChanged(ResBase res) {
                                mView.showMessage("用户名修改成功");


                                // 保存新昵称
                                AppPreferences.getDefaultInstance().putValue("nickName", nickname);
                                // finish runs right after the message is shown, so the message is
                                // the last feedback this screen gives.
                                mActivity.finish();
                            }

                            @Override
                            protected void onResponseError(CommonException error) {
                                mView.showMessage(error.getMsg());
                            }
                        });

        rxManager.add(resetSub);
    }



}
