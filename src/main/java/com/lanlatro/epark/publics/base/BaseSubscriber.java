/*
 * Sends the response-error path of SubscriberCallback to onFailure along with the server's
 * response object, so subclasses override onFailure to react to a failed state. The default shows
 * a toast-style message through the inherited showMessage.
 */
package com.lanlatro.epark.publics.base;

import android.content.Context;
import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

/**
 * 应用内的请求回调：在 SubscriberCallback 之上，把服务端失败（state != 1）以响应对象交给 {@link #onFailure(Object)}。
 *
 * @param <T> 响应类型
 */
public class BaseSubscriber<T extends ResBase> extends SubscriberCallback<T> {

    public BaseSubscriber(Context context, Object view) {
        super(context, view);
    }

    @Override
    protected void onResponseError(CommonException e) {
        onFailure(e.getResObj());
    }

    /**
     * 服务端返回失败，参数为响应对象。默认提示其 msg。
     */
    protected void onFailure(Object result) {
        // A null or non-ResBase result, or an empty msg, falls back to ResponseTransformer's
        // default error text.
        String msg = result instanceof ResBase ? ((ResBase) result).msg : null;
        showMessage(TextUtils.isEmpty(msg) ? ResponseTransformer.MSG_RESPONSE_ERROR : msg);
    }
}
