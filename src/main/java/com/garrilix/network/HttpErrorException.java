/*
 * Carries an int error code along with the message, so callers can show getMessage() and branch on
 * getCode().
 */
package com.garrilix.network;

/**
 * 请求失败：服务器返回的错误码和提示，或HttpSubscriber归类后的错误码
 */
public class HttpErrorException extends Exception {

    private final int code;

    public HttpErrorException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
