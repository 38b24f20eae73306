package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 注册
 */
public interface RegisterContract {

    /** 注册页：提示、加载框由 ListFragmentCallback 提供，结果由 presenter 处理（保存会话并关闭页面） */
    interface RegisterView extends ListFragmentCallback {
    }
}
