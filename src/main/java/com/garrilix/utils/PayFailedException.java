/*
 * Checked exception that carries the pay service's status code beside the message, so observers
 * can branch on getCode, as PayObserver does for a cancel.
 */
package com.garrilix.utils;

/**
 * A payment that did not succeed, with the pay service's status code.
 */
public class PayFailedException extends Exception {
    private final String code;

    public PayFailedException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
