package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.helper.mvp.contract.ViewCallbacks;

/**
 * 关于我们页
 */
public interface AboutView {

    /**
     * 关于我们页：说明页请求的加载与提示，以及版本检查的结果
     */
    interface AboutUpdateCallback extends ViewCallbacks.UpdateListener {
    }
}
