// Stand-in for the Pangle network library's request (com.bytedance.sdk.adnet.core.Request): a GET
// of a URL whose body the subclass turns into a result.
package com.bytedance.sdk.adnet.core;

public abstract class Request<T> {
    private final String url;
    private final s.a<T> listener;

    public Request(String url, s.a<T> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /** Parses the response body; returns a response holding the result or the error. */
    protected abstract s<T> a(byte[] data);

    final void deliver(s<T> response) {
        if (listener == null) {
            return;
        }
        if (response.c == null) {
            listener.a(response);
        } else {
            listener.b(response);
        }
    }
}
