/*
 * Gson maps either the "code" or the "status" key into status, and the payload can arrive under
 * data or under result.
 */
package com.garrilix.network;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的统一外层：{"code":200,"msg":"...","data":...}
 */
public class QdResponse<T> {

    /**
     * If neither key is present, status stays 0 and isSuccess returns false; only exactly 200
     * counts as success.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int status;
    private String msg;
    private T data;
    private T result;

    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }
}
