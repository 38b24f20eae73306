/*
 * The view for avatar upload reloads the avatar once the upload finishes.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 个人信息页：头像上传
 */
public interface UnbindContract {

    interface UnbindView extends ListFragmentCallback {
        /**
         * 按最新的头像时间重新加载头像
         */
        void loadAvatar();
    }
}
