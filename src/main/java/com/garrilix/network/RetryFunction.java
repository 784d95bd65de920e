/*
 * Decides, for each upstream error, whether to resubscribe after a delay. An UnknownHostException
 * fails at once without counting; any other error increments the counter on the owning
 * RetryWithDelay. With maxRetries 3, errors 1 to 3 each wait delaySeconds and error 4 is
 * re-emitted.
 */
package com.garrilix.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

class RetryFunction implements Function<Throwable, ObservableSource<?>> {
    final RetryWithDelay owner;

    RetryFunction(RetryWithDelay owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Exception {
        if (throwable instanceof UnknownHostException) {
            return Observable.error(throwable);
        }
        owner.retryCount++;
        if (owner.retryCount <= owner.maxRetries) {
            return Observable.timer(owner.delaySeconds, TimeUnit.SECONDS);
        }
        return Observable.error(throwable);
    }
}
