// Stand-in for OkGo's response wrapper (com.lzy.okgo.model.Response), which no registry serves.
// The app only builds error responses: the error with the raw okhttp response.
package com.lzy.okgo.model;

public final class Response<T> {
    private Throwable exception;
    private boolean isFromCache;
    private Object tag;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> error(boolean isFromCache, Object tag, okhttp3.Response rawResponse, Throwable exception) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.tag = tag;
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        return "Response{tag " + tag + ", exception " + exception + "}";
    }
}
