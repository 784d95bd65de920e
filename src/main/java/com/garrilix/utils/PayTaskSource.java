/*
 * Emits one Alipay PayTask bound to the manager's activity after checking its inputs. A missing
 * activity fails with code -902, and a null or empty sign fails with -901; the activity is checked
 * first.
 */
package com.garrilix.utils;

import com.alipay.sdk.app.PayTask;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PayTaskSource implements ObservableOnSubscribe<PayTask> {
    final PayManager payManager;
    final String paySign;

    PayTaskSource(PayManager payManager, String sign) {
        this.payManager = payManager;
        paySign = sign;
    }

    @Override
    public void subscribe(ObservableEmitter<PayTask> emitter) {
        // Nothing is emitted if the subscriber has already disposed.
        if (emitter.isDisposed()) return;
        if (null == payManager.activity) {
            emitter.onError(new PayFailedException(String.valueOf(-902), "activity cannot be null"));
            emitter.onComplete();
            return;
        }
        if (null == paySign || "".equals(paySign)) {
            emitter.onError(new PayFailedException(String.valueOf(-901), "paySign cannot be null"));
            emitter.onComplete();
            return;
        }
        PayTask task = new PayTask(payManager.activity);
        emitter.onNext(task);
        emitter.onComplete();
    }
}
