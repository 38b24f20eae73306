package com.synedex.ecarnetwork.callback;

/**
 * 发请求的界面可实现的能力：请求期间的加载提示和失败提示。
 * ResponseTransformer / SubscriberCallback 收到的 view 实现了本接口时才会调用；否则用 Toast 提示。
 */
public interface RequestView {
    /** 显示加载中 */
    void showLoading();

    /** 隐藏加载中 */
    void hideLoading();

    /** 显示提示信息 */
    void showMessage(String msg);
}
