/*
 * Applies PayResultChecker to each PayResult in an upstream chain, so a payment that did not
 * succeed ends the stream with an error instead of a value.
 */
package com.garrilix.utils;

import com.garrilix.mvp.data.bean.PayResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

class PayResultTransformer implements ObservableTransformer<PayResult, PayResult> {
    final PayManager payManager;

    PayResultTransformer(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public ObservableSource<PayResult> apply(Observable<PayResult> upstream) {
        return upstream.map(new PayResultChecker(this));
    }
}
