/*
 * Holds the retry settings and running error count for a retryWhen-shaped handler; apply maps the
 * error stream through RetryFunction. The count is never reset, so one instance counts errors
 * across every resubscription it serves.
 */
package com.garrilix.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * 错误次数
     */
    int retryCount;

    /**
     * 延时秒
     */
    int delaySeconds;
    /**
     * 最大重试次数
     */
    int maxRetries;

    public RetryWithDelay(int delaySeconds, int maxRetries) {
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap(new RetryFunction(this));
    }
}
