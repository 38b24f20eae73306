/*
 * Collects RxJava subscriptions in one CompositeSubscription so they can be cancelled together,
 * either keeping it usable (clear) or for good (unsubscribeAll).
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一组请求订阅，页面或服务销毁时统一取消。
 */
public class SubscriptionManager {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 加入订阅。unsubscribeAll 之后加入的订阅会被立即取消。
     */
    public void add(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * 取消当前所有订阅，之后仍可继续加入。
     */
    public void clear() {
        // Unlike unsubscribe, clear leaves the composite open for new subscriptions.
        subscriptions.clear();
    }

    /**
     * 销毁时调用：取消所有订阅，之后加入的也一并取消。
     */
    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }
}
