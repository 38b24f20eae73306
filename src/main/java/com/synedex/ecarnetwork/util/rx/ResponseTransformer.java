package com.synedex.ecarnetwork.util.rx;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.synedex.ecarnetwork.callback.RequestView;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.util.ErrorLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请求的统一处理：io 线程请求、主线程回调；异常统一转为 {@link CommonException}（网络、解析等为请求失败，
 * 转换器抛出的 InvalidException 原样保留）。服务端 state != 1 由 SubscriberCallback 按响应失败处理。
 */
public class ResponseTransformer {
    public static final String MSG_RESPONSE_ERROR = "请求失败";
    public static final String MSG_NETWORK_ERROR = "网络连接失败，请检查网络";
    public static final String MSG_TIMEOUT = "网络连接超时，请稍后重试";
    public static final String MSG_SERVER_ERROR = "服务器异常，请稍后重试";
    public static final String MSG_PARSE_ERROR = "数据解析异常";

    private ResponseTransformer() {
    }

    /**
     * @param showLoading 请求期间是否显示加载提示（view 实现 {@link RequestView} 时）
     * @param view        发起请求的界面，可为 null
     */
    public static <T> Observable.Transformer<T, T> create(final boolean showLoading, final Object view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                Observable<T> observable = upstream
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(Throwable throwable) {
                                return Observable.error(toCommonException(throwable));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (showLoading && view instanceof RequestView) {
                    final RequestView requestView = (RequestView) view;
                    observable = observable
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestView.showLoading();
                                        }
                                    });
                                }
                            })
                            .doOnUnsubscribe(new Action0() {
                                @Override
                                public void call() {
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestView.hideLoading();
                                        }
                                    });
                                }
                            });
                }
                return observable;
            }
        };
    }

    /**
     * 把任意异常转为 CommonException：已是 CommonException 的原样返回，其它视为请求失败。
     */
    public static CommonException toCommonException(Throwable throwable) {
        if (throwable instanceof CommonException) {
            return (CommonException) throwable;
        }
        ErrorLogger.log("request error: " + throwable);
        String msg;
        if (throwable instanceof SocketTimeoutException) {
            msg = MSG_TIMEOUT;
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            msg = MSG_NETWORK_ERROR;
        } else if (throwable instanceof HttpException) {
            msg = MSG_SERVER_ERROR + "(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException) {
            msg = MSG_PARSE_ERROR;
        } else if (throwable instanceof IOException) {
            msg = MSG_NETWORK_ERROR;
        } else {
            msg = MSG_RESPONSE_ERROR;
        }
        return new CommonException(CommonException.CODE_REQUEST_ERROR, msg, throwable);
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
