/*
 * Contract between LoginPresenter and the login screen: the view supplies the phone and the raw
 * password, and receives the result once the session has been saved.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 登录
 */
public interface LoginContract {

    interface LoginView extends ListFragmentCallback {
        /** 输入的手机号（已规范化） */
        String getPhone();

        /** 输入框中的密码原文 */
        String getPassword();

        /** 登录成功，会话已保存 */
        void onLoginSuccess(ResLoginInfo info);
    }
}
