/*
 * Observer of the Alipay result stream. It registers its subscription with PayManager and forwards
 * the outcome to payManager.callback with pay type 2. onNext always reports success, so a failed
 * payment has to arrive through onError.
 */
package com.garrilix.utils;

import com.garrilix.mvp.data.bean.PayResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports the Alipay outcome (pay type 2) to the manager's callback; status 6001 is a cancel.
 */
class PayObserver implements Observer<PayResult> {
    final PayManager payManager;

    PayObserver(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Handing the Disposable to the manager lets it be disposed together with the manager's
        // other subscriptions.
        payManager.addDisposable(d);
    }

    @Override
    public void onNext(PayResult payResult) {
        if (payManager.callback != null) {
            payManager.callback.onPaySuccess("支付成功", 2);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (payManager.callback == null) {
            return;
        }
        // Only a PayFailedException with code "6001" counts as a cancel. Any other error,
        // including other exception types, is reported as a failure.
        if (e instanceof PayFailedException && "6001".equals(((PayFailedException) e).getCode())) {
            payManager.callback.onPayCancel("支付已取消！", 2);
        } else {
            payManager.callback.onPayFailed("支付失败，请重试！", 2);
        }
    }

    @Override
    public void onComplete() {
    }
}
