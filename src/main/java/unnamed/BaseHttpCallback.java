/*
 * Callback base for OkGo requests. convertResponse receives the raw OkHttp response and delegates
 * to parseResponse, which subclasses implement. The start, progress, cache, success, error and
 * finish hooks are empty, so a subclass overrides only the ones it needs.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * A request callback whose result comes from parseResponse; every lifecycle hook does nothing
 * until a subclass overrides it.
 */
public abstract class BaseHttpCallback<T> implements DownloadCallback<T> {

    public abstract T parseResponse(okhttp3.Response response) throws Throwable;

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Any Throwable from parseResponse propagates unchanged to the caller of convertResponse.
        return parseResponse(response);
    }

    @Override
    public void onRequestStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onDownloadProgress(Progress progress) {
    }

    @Override
    public void onUploadProgress(Progress progress) {
    }

    @Override
    public void onCacheResponse(Response<T> response) {
    }

    @Override
    public void onSuccessResponse(Response<T> response) {
    }

    @Override
    public void onErrorResponse(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
