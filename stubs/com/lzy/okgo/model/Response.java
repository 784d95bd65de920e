// Stand-in for OkGo's response wrapper (com.lzy.okgo.model.Response), which no registry serves.
// The app builds error responses (the error with the raw okhttp response) and success responses
// (the converted body with the raw okhttp response).
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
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

    public static <T> Response<T> success(boolean isFromCache, T body, Object tag, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.tag = tag;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{tag " + tag + ", exception " + exception + "}";
    }
}
