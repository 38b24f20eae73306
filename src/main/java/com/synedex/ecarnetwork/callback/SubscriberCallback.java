package com.synedex.ecarnetwork.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscriber;

/**
 * 请求回调。配合 {@link ResponseTransformer#create(boolean, Object)} 使用：
 * 成功 -> onSuccess；服务端失败（state != 1）-> onResponseError；网络等请求失败 -> onRequestError；
 * 响应无效（验签失败、系统级错误）-> onInvalid，默认按响应失败处理。默认的失败处理是提示错误信息。
 *
 * @param <T> 响应类型
 */
public class SubscriberCallback<T extends ResBase> extends Subscriber<T> {
    protected final Context context;
    protected final Object view;

    /**
     * @param context 用于提示，可为 null
     * @param view    发起请求的界面（实现 {@link RequestView} 时用它提示），可为 null
     */
    public SubscriberCallback(Context context, Object view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T result) {
        if (result == null) {
            onRequestError(new CommonException(CommonException.CODE_REQUEST_ERROR,
                    ResponseTransformer.MSG_PARSE_ERROR, (ResBase) null));
            return;
        }
        if (result.state != 1) {
            String msg = TextUtils.isEmpty(result.msg) ? ResponseTransformer.MSG_RESPONSE_ERROR : result.msg;
            onResponseError(new CommonException(CommonException.CODE_RESPONSE_ERROR, msg, result));
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        CommonException exception = ResponseTransformer.toCommonException(e);
        if (exception instanceof InvalidException) {
            onInvalid(context, (InvalidException) exception);
        } else if (exception.isRequestError()) {
            onRequestError(exception);
        } else {
            onResponseError(exception);
        }
    }

    /**
     * 成功，按响应类型接收。默认转给 {@link #onSuccess(Object)}。
     */
    protected void onSuccess(T result) {
        onSuccess((Object) result);
    }

    /**
     * 成功，按 Object 接收（回调里自行转型）。
     */
    protected void onSuccess(Object result) {
    }

    /**
     * 服务端返回失败（state != 1），e.getResObj() 为响应对象。默认提示 msg。
     */
    protected void onResponseError(CommonException e) {
        showMessage(e.getMsg());
    }

    /**
     * 请求失败（网络、超时、解析），没有响应对象。默认提示错误信息。
     */
    protected void onRequestError(CommonException e) {
        showMessage(e.getMsg());
    }

    /**
     * 响应无效（签名不符或系统级错误提示）。默认按响应失败处理。
     */
    protected void onInvalid(Context context, InvalidException invalid) {
        onResponseError(invalid);
    }

    /**
     * 提示信息：界面实现了 RequestView 时交给界面，否则用 Toast。
     */
    protected void showMessage(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (view instanceof RequestView) {
                    ((RequestView) view).showMessage(msg);
                } else if (context != null) {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
