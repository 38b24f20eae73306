package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 忘记密码
 */
public interface ForgetContract {

    /** 第二步（设置新密码）：结果由 presenter 处理（回到登录页并填入手机号） */
    interface ForgetTwoStepView extends ListFragmentCallback {
    }
}
