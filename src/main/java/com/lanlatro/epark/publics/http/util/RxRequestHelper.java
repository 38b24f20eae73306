/*
 * Supplies a retryWhen handler for Rx requests: each upstream error is turned either into a
 * delayed timer, whose emission makes retryWhen resubscribe, or into an error that ends the
 * stream.
 */
package com.lanlatro.epark.publics.http.util;

import com.synedex.ecarnetwork.http.exception.CommonException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求的 Rx 辅助。
 */
public class RxRequestHelper {

    private RxRequestHelper() {
    }

    /**
     * 请求失败重试策略，用于 retryWhen：网络等请求失败时隔 delayMillis 毫秒重试，最多 maxRetries 次；
     * 服务端已答复的失败（CommonException，如验签失败）不重试。
     */
    public static class RetryPolicy implements Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final long delayMillis;
        private int retryCount;

        public RetryPolicy(int maxRetries, long delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> errors) {
            return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // CommonException is checked first, so it never uses up a retry. retryCount
                    // lives on the instance and is never reset, so with maxRetries 2 the third
                    // failure seen by one policy is passed on.
                    if (throwable instanceof CommonException || ++retryCount > maxRetries) {
                        return Observable.error(throwable);
                    }
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
            });
        }
    }
}
