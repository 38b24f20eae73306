package com.lanlatro.epark.publics.base;

import android.app.Activity;

import com.lanlatro.epark.publics.helper.mvp.misc.SubscriptionManager;

/**
 * Base of every presenter: holds the screen's activity, its view callback and its request model,
 * and tracks the presenter's request subscriptions so they end with the screen.
 *
 * @param <V> view callback the presenter reports to
 * @param <M> request model the presenter calls
 */
public class BasePresenter<V, M> {

    /**
     * The activity that owns the screen (also used as the Context of dialogs, intents and caches).
     */
    public Activity mActivity;

    /**
     * The view the results go to.
     */
    protected V mView;

    /**
     * The request model; may be null for presenters that send no request.
     */
    protected M mModel;

    /**
     * Subscriptions of this presenter's requests; cleared in onDestroy.
     */
    protected SubscriptionManager rxManager = new SubscriptionManager();

    public BasePresenter(Activity activity, V view, M model) {
        this.mActivity = activity;
        this.mView = view;
        this.mModel = model;
    }

    /**
     * Called by the owning BasisActivity / BasisFragment when it is destroyed: unsubscribes every
     * request still running, so no result reaches a dead screen.
     */
    public void onDestroy() {
        rxManager.clear();
    }
}
