/*
 * Passes a successful PayResult through unchanged and otherwise throws a PayFailedException with
 * the result status and error info, so a failed payment becomes a stream error.
 */
package com.garrilix.utils;

import com.garrilix.mvp.data.bean.PayResult;

import io.reactivex.functions.Function;

class PayResultChecker implements Function<PayResult, PayResult> {
    final PayResultTransformer transformer;

    PayResultChecker(PayResultTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public PayResult apply(PayResult result) throws Exception {
        if (!result.isSucceed())
            throw new PayFailedException(result.getResultStatus(), result.getErrInfo());
        return result;
    }
}
