/*
 * Drives step one of password recovery. requestSmsCode asks RegisterModel for a CODE_FORGET code;
 * on success it starts the optional CountDownHelper and tells the user. verifySmsCode checks the
 * code with the same type. On success it opens Forget_TwoStepActivity with the phone, started for
 * a result under ForgetPwdActivity.REQUEST_CODE. Each request is added to rxManager and passes
 * through ResponseTransformer with the view before SubscriberCallback delivers success.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.login.ui.activity.ForgetPwdActivity;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.misc.CountDownHelper;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

/**
 * 忘记密码第一步：发验证码（按钮倒计时），核对验证码后进入第二步设新密码。
 */
public class ForgetPwdPresenter extends BasePresenter<ListFragmentCallback, RegisterModel> {

    private CountDownHelper countDownHelper;

    /**
     * @param model 为 null 时自建
     */
    public ForgetPwdPresenter(Activity activity, ListFragmentCallback view, RegisterModel model) {
        super(activity, view, model != null ? model : new RegisterModel());
    }

    /**
     * 验证码发出后由它倒计时
     */
    public void setCountDownHelper(CountDownHelper helper) {
        this.countDownHelper = helper;
    }

    /**
     * 给 phone 发找回密码的验证码
     */
    public void requestSmsCode(String phone) {
        rxManager.add(mModel.sendSmsCode(phone, RegisterModel.CODE_FORGET)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // The helper is optional: without setCountDownHelper the code is still
                        // sent, and only the countdown is skipped.
                        if (countDownHelper != null) {
                            countDownHelper.start();
                        }
                        mView.showMessage("验证码已发送");
                    }
                }));
    }

    /**
     * 核对验证码；通过后打开第二步（附带手机号，键名 "phonenun"），等它的结果
     */
    public void verifySmsCode(final String phone, String code) {
        rxManager.add(mModel.verifySmsCode(phone, code, RegisterModel.CODE_FORGET)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        Intent intent = new Intent(mActivity, Forget_TwoStepActivity.class);
                        // Any reader of this extra must use the exact spelling phonenun.
                        intent.putExtra("phonenun", phone);
                        // Started for a result so ForgetPwdActivity learns the outcome;
                        // ForgetTwoStepPresenter sets RESULT_OK after a successful reset.
                        mActivity.startActivityForResult(intent, ForgetPwdActivity.REQUEST_CODE);
                    }
                }));
    }
}
