/*
 * Changes the password of a logged-in user through LoginModel.modifyPassword, sending the old and
 * new passwords encrypted with MoneyUtils. On success it stores the encrypted new password
 * locally, reports success, sets RESULT_OK and closes the screen.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

/**
 * 修改登录密码（已登录）：以原密码换新密码；成功后本机记住的密码随之更新。
 */
public class ModifyPwdPresenter extends BasePresenter<ListFragmentCallback, LoginModel> {

    /**
     * @param model 为 null 时自建
     */
    public ModifyPwdPresenter(Activity activity, ListFragmentCallback view, LoginModel model) {
        super(activity, view, model != null ? model : new LoginModel());
    }

    /**
     * @param oldPassword 原密码原文
     * @param newPassword 新密码原文（均在发送前加密）
     */
    public void modifyPassword(String phone, String oldPassword, String newPassword) {
        // Encrypted once and kept final, so the value sent and the value saved on success are the
        // same string.
        final String encryptedNew = MoneyUtils.encryptPassword(newPassword);
        rxManager.add(mModel.modifyPassword(phone, MoneyUtils.encryptPassword(oldPassword), encryptedNew)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // Saved without checking the phone, unlike the reset flow, which clears
                        // the password only for the saved account.
                        AppPreferences.getDefaultInstance().setPassword(encryptedNew);
                        mView.showMessage("密码修改成功");
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }));
    }
}
