/*
 * Reads resultStatus and memo from the raw payment result map; a null map leaves both null.
 */
package com.garrilix.mvp.data.bean;

import java.util.Map;

/**
 * 支付宝PayTask.payV2的结果，resultStatus为"9000"时支付成功
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public boolean isSucceed() {
        // The constant comes first, so a null or missing status gives false instead of throwing.
        return "9000".equals(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getErrInfo() {
        return memo;
    }
}
