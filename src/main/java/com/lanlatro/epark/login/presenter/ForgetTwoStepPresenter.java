/*
 * Drives step two of password recovery. resetPassword needs the phone verified in step one,
 * encrypts the new password with MoneyUtils and sends it through LoginModel. On success it clears
 * the locally remembered password when the reset account is the saved one, and sets RESULT_OK for
 * the step-one screen. It then returns to LoginActivity with the phone filled in.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.contract.ForgetContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

/**
 * 忘记密码第二步：设新密码；成功后回到登录页，填好手机号等输入新密码。
 */
public class ForgetTwoStepPresenter extends BasePresenter<ForgetContract.ForgetTwoStepView, LoginModel> {

    /**
     * @param model 为 null 时自建
     */
    public ForgetTwoStepPresenter(Activity activity, ForgetContract.ForgetTwoStepView view, LoginModel model) {
        super(activity, view, model != null ? model : new LoginModel());
    }

    /**
     * @param password 新密码原文（发送前加密）
     */
    public void resetPassword(final String phone, String password) {
        // An empty phone means step one handed none over, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            mView.showMessage("请先验证手机号");
            return;
        }
        rxManager.add(mModel.resetPassword(phone, MoneyUtils.encryptPassword(password))
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // 本机记住的旧密码已失效
                        AppPreferences prefs = AppPreferences.getDefaultInstance();
                        // Only the saved account is touched; resetting another phone leaves the
                        // stored password alone.
                        if (phone.equals(prefs.getUserPhone())) {
                            prefs.setPassword("");
                        }
                        mView.showMessage("密码重置成功，请重新登录");
                        mActivity.setResult(Activity.RESULT_OK);
                        // 回到登录页（其上的找回密码页一并关闭），填入手机号
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("STATUS", 1);
                        intent.putExtra("phonenumber", phone);
                        // CLEAR_TOP closes every activity above an existing LoginActivity in the
                        // task, so both recovery screens go away.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }));
    }
}
