/*
 * Callback contract: subscription handle, typed success value, or HttpErrorException failure.
 */
package com.garrilix.network;

import io.reactivex.disposables.Disposable;

public interface ApiCallback<T> {
    void onSubscribe(Disposable disposable);

    void onSuccess(T t);

    void onError(HttpErrorException e);
}
