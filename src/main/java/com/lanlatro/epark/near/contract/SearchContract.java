/*
 * Gives the parking search screen a view contract that adds nothing to ListFragmentCallback.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 停车搜索页（地点搜索由 POI 检索完成，历史记录存在本地数据库）
 */
public interface SearchContract {

    interface IView extends ListFragmentCallback {
    }
}
