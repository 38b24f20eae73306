package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 修改昵称
 */
public interface NicknameContract {

    /**
     * 修改昵称页面（提示与加载框来自 ListFragmentCallback）
     */
    interface NicknameView extends ListFragmentCallback {
    }
}
