/*
 * Pairs a request with its okhttp Call and a DownloadCallback. execute runs the call on the
 * current thread, converts the body through the callback and stores the result; onSuccess then
 * posts that result to the UI thread.
 */
package unnamed;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;

/**
 * One OkGo-style request: TaskRunnable starts it, execute() makes the okhttp call and converts the
 * body with the callback, onSuccess() hands the result to the callback on the UI thread.
 */
class RequestTask<T> {
    final DownloadCallback<T> callback;
    final Request<T, ? extends Request> request;
    /** The okhttp call; error responses carry it as their tag. */
    final Call tag;
    private Response<T> response;

    RequestTask(Request<T, ? extends Request> request, Call call, DownloadCallback<T> callback) {
        this.request = request;
        this.tag = call;
        this.callback = callback;
    }

    void execute() throws Throwable {
        // This call blocks, so it must not run on the main thread; IO and conversion errors
        // propagate to the caller.
        okhttp3.Response raw = tag.execute();
        // The stored response reuses the Call as its tag, next to the raw okhttp response.
        response = Response.success(false, callback.convertResponse(raw), tag, raw);
    }

    /**
     * Only meaningful after execute has returned normally, since until then response is null.
     */
    void onSuccess() {
        HttpUtils.runOnUiThread(new DispatchFinishTask(this, response));
    }
}
