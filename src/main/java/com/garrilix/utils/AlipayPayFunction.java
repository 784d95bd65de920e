/*
 * Maps a PayTask to a PayResult by calling payV2 with the stored order sign. payV2 blocks until
 * the Alipay flow returns, so the stream must run apply off the main thread.
 */
package com.garrilix.utils;

import com.alipay.sdk.app.PayTask;
import com.garrilix.mvp.data.bean.PayResult;

import io.reactivex.functions.Function;

/**
 * Runs the Alipay payment for the order sign (blocking, off the main thread) and wraps its answer.
 */
class AlipayPayFunction implements Function<PayTask, PayResult> {
    final PayManager payManager;
    final String sign;

    AlipayPayFunction(PayManager payManager, String sign) {
        this.payManager = payManager;
        this.sign = sign;
    }

    @Override
    public PayResult apply(PayTask task) {
        return new PayResult(task.payV2(sign, true));
    }
}
