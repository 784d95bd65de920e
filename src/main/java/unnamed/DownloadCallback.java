/*
 * Extends ResponseCallback with OkGo request hooks for start, upload and download progress,
 * cached, successful and error responses, and finish.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface DownloadCallback<T> extends ResponseCallback<T> {
    void onDownloadProgress(Progress progress);

    void onCacheResponse(Response<T> response);

    void onRequestStart(Request<T, ? extends Request> request);

    void onUploadProgress(Progress progress);

    void onErrorResponse(Response<T> response);

    void onSuccessResponse(Response<T> response);

    void onFinish();
}
