/*
 * Validates login input and performs the login request. login checks the phone and the raw
 * password in a fixed order and shows only the first problem. It then sends the phone with the
 * already encrypted password. On success, saveSession stores ukey, tkey and the logged-in flag
 * before the view's onLoginSuccess runs. saveSession is static, and RegisterPresenter also calls
 * it after sign-up.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

/**
 * 登录：先核对输入（空、格式、长度各有提示），再以手机号和加密后的密码请求；成功时保存会话交给页面。
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView, LoginModel> {

    /** 密码最短长度 */
    private static final int MIN_PASSWORD_LENGTH = 6;

    public LoginPresenter(Activity activity, LoginContract.LoginView view, LoginModel model) {
        super(activity, view, model);
    }

    /**
     * @param phone             规范化后的手机号
     * @param encryptedPassword MoneyUtils.encryptPassword 后的密码（输入框原文由 view.getPassword 核对）
     */
    public void login(String phone, String encryptedPassword) {
        // Length is checked on the raw text, because the encrypted value passed in no longer
        // reflects the typed length.
        String rawPassword = mView.getPassword();
        // Checks run in order and stop at the first failure. An empty phone with an empty password
        // reports only the phone, and a five-character password fails the six-character minimum.
        if (TextUtils.isEmpty(phone)) {
            mView.showMessage("请输入手机号码");
        } else if (!DurationFormatUtil.isPhoneNumber(phone)) {
            mView.showMessage("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(rawPassword)) {
            mView.showMessage("请输入密码");
        } else if (rawPassword.length() < MIN_PASSWORD_LENGTH) {
            mView.showMessage("密码长度不能少于" + MIN_PASSWORD_LENGTH + "位");
        } else {
            rxManager.add(mModel.login(phone, encryptedPassword)
                    .compose(ResponseTransformer.<ResLoginInfo>create(true, mView))
                    .subscribe(new SubscriberCallback<ResLoginInfo>(mActivity, mView) {
                        @Override
                        protected void onSuccess(ResLoginInfo result) {
                            // The session is stored before the view is told, so code the view runs
                            // on success already sees the logged-in state.
                            saveSession(result);
                            mView.onLoginSuccess(result);
                        }
                    }));
        }
    }

    /**
     * 记下登录（或注册）得到的会话：ukey/tkey 与登录标记（请求参数 t/u 由网络库保存）
     */
    public static void saveSession(ResBase result) {
        AppPreferences prefs = AppPreferences.getDefaultInstance();
        prefs.setUkey(StringUtils.nullToEmpty(result.u));
        prefs.setTkey(StringUtils.nullToEmpty(result.t));
        prefs.setLoggedIn(true);
    }
}
