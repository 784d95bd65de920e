/*
 * Implements the update library's HttpManager over one shared OkHttpClient. asyncGet puts the
 * params into the query string and asyncPost sends them as a form body. Both hand the request to
 * enqueue, which calls the Callback's onResponse with the body text or onError with a message.
 * download streams the response into path/fileName, reports progress after each buffer and then
 * hands the finished file to the FileCallback. Every callback runs on an OkHttp worker thread, not
 * the main thread, so callers that touch views must switch threads themselves.
 */
package com.garrilix.update.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP of the update check: the check request (GET query or POST form) and the apk download, on
 * OkHttp's worker threads.
 */
public class OkHttpUpdateHttpUtil implements HttpManager {
    /**
     * One client for every call, so checks and downloads share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url before anything is
        // enqueued, so that error reaches the caller directly and never the callback.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter percent-encodes each key and value.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty strings, because FormBody.Builder.add does not take
            // null.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final HttpManager.Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, timeout or cancel reaches the caller only as the exception's
                // text.
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on both branches, which releases the
                // connection; body.string() reads the whole response into memory.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        callback.onResponse(body.string());
                    } else {
                        // A non-2xx answer becomes a message such as "HTTP 404", and its body is
                        // ignored.
                        callback.onError("HTTP " + response.code());
                    }
                }
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final HttpManager.FileCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The target file is built before the status check because both the write and the
                // final onResponse use it.
                File file = new File(path, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    // Creates any missing directories; an existing file of the same name is
                    // overwritten by the FileOutputStream below.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress is then never
                    // reported, but the download still finishes.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Passes a fraction from 0 to 1 plus the total, e.g. 4096 of 8192
                                // bytes gives 0.5. It is called after every buffer, on the worker
                                // thread.
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Any read, write or directory error ends the download here, and the partly
                    // written file stays on disk.
                    callback.onError(e.toString());
                    return;
                }
                // Reached only after both streams are closed, so the file handed over is complete.
                callback.onResponse(file);
            }
        });
    }
}
