/*
 * Drives the sign-up screen. sendSecurityCode requests a CODE_REGISTER SMS code and starts the
 * optional CountDownHelper. register encrypts the password, submits the phone, password and code,
 * and on success treats the reply as a login. openRegisterUrl fetches the user-agreement address
 * and title and opens RegisterAgreementActivity. Each request joins rxManager and passes through
 * ResponseTransformer with the view before SubscriberCallback delivers success.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.mine.ui.activity.RegisterAgreementActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.misc.CountDownHelper;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 注册：发验证码（按钮倒计时）、提交注册（成功即登录）、打开用户协议。
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView, RegisterModel> {

    /** 用户协议的协议类型（getUserProtocol） */
    private static final String PROTOCOL_TYPE = "userprotocol";

    private CountDownHelper countDownHelper;

    public RegisterPresenter(Activity activity, RegisterContract.RegisterView view, RegisterModel model) {
        super(activity, view, model);
    }

    /**
     * 验证码发出后由它倒计时
     */
    public void setCountDownHelper(CountDownHelper helper) {
        this.countDownHelper = helper;
    }

    /**
     * 给 phone 发注册验证码；发出后按钮开始倒计时
     */
    public void sendSecurityCode(String phone) {
        // Sent as a registration code; register passes the received code straight through, with no
        // separate verify call.
        rxManager.add(mModel.sendSmsCode(phone, RegisterModel.CODE_REGISTER)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // The helper is optional: without setCountDownHelper the code is still
                        // sent, just without a countdown.
                        if (countDownHelper != null) {
                            countDownHelper.start();
                        }
                        mView.showMessage("验证码已发送");
                    }
                }));
    }

    /**
     * 注册。成功即登录：保存会话与账号，通知各页面登录状态和注册成功，返回 RESULT_OK 并关闭页面
     *
     * @param password 密码原文（发送前加密）
     */
    public void register(final String phone, String password, String code) {
        // Encrypted once, so the same string goes to the server and to saveLogin on success.
        final String encrypted = MoneyUtils.encryptPassword(password);
        rxManager.add(mModel.register(phone, encrypted, code)
                .compose(ResponseTransformer.<ResLoginInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ResLoginInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResLoginInfo result) {
                        // Reuses the session storage of the login path, so a new account ends up
                        // logged in just as after a normal login.
                        LoginPresenter.saveSession(result);
                        AppPreferences prefs = AppPreferences.getDefaultInstance();
                        // Keeps the phone and the encrypted password; the third argument is left
                        // empty.
                        prefs.saveLogin(phone, encrypted, "");
                        // Profile fields come from the register reply and are stored under plain
                        // keys; the phone key takes the server's number, not the typed one.
                        prefs.putValue("nickName", result.getNickname());
                        prefs.putValue("userId", result.getMebId());
                        prefs.putValue("phone", result.getUserPhoneNum());
                        mView.showMessage("注册成功");
                        // Posts true under LOGIN_EXIT_FLAG and a ResPromotionEntity under
                        // REGISTER_SUCC_FLAG, so subscribers on those tags learn of the new login.
                        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
                        RxBus.getDefault().post(new ResPromotionEntity(), RegisterActivity.REGISTER_SUCC_FLAG);
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }));
    }

    /**
     * 打开用户协议：地址和标题取自 getUserProtocol（userprotocol）
     */
    public void openRegisterUrl() {
        // Requests the agreement entry of type userprotocol; its paravalue is the page address and
        // its paraname the title.
        rxManager.add(mModel.getUserProtocol(PROTOCOL_TYPE)
                .compose(ResponseTransformer.<UserProtocolEntity>create(true, mView))
                .subscribe(new SubscriberCallback<UserProtocolEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserProtocolEntity result) {
                        UserProtocolEntity.Data data = result.getData();
                        // Missing data or an empty address ends here with a notice, so the
                        // agreement screen never opens without an address.
                        if (data == null || TextUtils.isEmpty(data.getParavalue())) {
                            mView.showMessage("暂无用户协议");
                            return;
                        }
                        Intent intent = new Intent(mActivity, RegisterAgreementActivity.class);
                        // An empty name falls back to the default title 用户协议.
                        intent.putExtra("title", TextUtils.isEmpty(data.getParaname()) ? "用户协议" : data.getParaname());
                        intent.putExtra("url", data.getParavalue());
                        mActivity.startActivity(intent);
                    }
                }));
    }
}
