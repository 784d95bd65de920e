package com.garrilix.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import unnamed.MainThreadSchedulers;
import unnamed.WorkerSchedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        //用法 .compose(RxSchedulers.applySchedulers())
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(WorkerSchedulers.worker())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .unsubscribeOn(WorkerSchedulers.worker());
            }
        };
    }
}
