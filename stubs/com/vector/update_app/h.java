// Stand-in for update_app's manager (com.vector.update_app.h, the UpdateAppManager; h.a is its
// builder), which no registry serves. a(callback) asks the update URL through the app's
// HttpManager, lets the callback parse the answer and reports on the main looper; download(...)
// fetches the checked version's apk to <target path>/<version>/<file name> through the same manager.
package com.vector.update_app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;

public class h {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final boolean post;
    private final Map<String, String> params;
    private final String targetPath;
    private final boolean dismissNotificationProgress;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UpdateAppBean updateApp;

    private h(a builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        exceptionHandler = builder.exceptionHandler;
        post = builder.post;
        params = builder.params;
        targetPath = builder.targetPath;
        dismissNotificationProgress = builder.dismissNotificationProgress;
    }

    public void a(final i callback) {
        callback.a();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mainHandler.post(() -> {
                    callback.b();
                    handleAnswer(result, callback);
                });
            }

            @Override
            public void onError(final String error) {
                mainHandler.post(() -> {
                    callback.b();
                    callback.a(error);
                });
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, answer);
        } else {
            httpManager.asyncGet(updateUrl, params, answer);
        }
    }

    private void handleAnswer(String result, i callback) {
        UpdateAppBean bean;
        try {
            bean = callback.b(result);
        } catch (Exception e) {
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
            callback.a(e.toString());
            return;
        }
        if (bean != null && bean.isUpdate() && !TextUtils.isEmpty(bean.getApkFileUrl())) {
            updateApp = bean;
            callback.a(bean, this);
        } else {
            callback.a("没有新版本");
        }
    }

    File apkFile() {
        String url = updateApp.getApkFileUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.indexOf('?') >= 0) {
            name = name.substring(0, name.indexOf('?'));
        }
        String base = TextUtils.isEmpty(targetPath) ? activity.getCacheDir().getAbsolutePath() : targetPath;
        return new File(new File(base, updateApp.getNewVersion()), name);
    }

    public void download(final HttpManager.FileCallback callback) {
        if (updateApp == null) {
            if (callback != null) {
                mainHandler.post(() -> callback.onError("no checked update"));
            }
            return;
        }
        final File file = apkFile();
        file.getParentFile().mkdirs();
        // Calls the HttpManager directly, with no service or notification, unlike update_app,
        // whose download runs in its download service.
        httpManager.download(updateApp.getApkFileUrl(), file.getParent(), file.getName(), new HttpManager.FileCallback() {
            @Override
            public void onProgress(final float progress, final long totalSize) {
                // Here the flag only silences a log line, while in update_app it hides the
                // download's progress notification.
                if (!dismissNotificationProgress) {
                    Log.i("UpdateAppManager", "download " + file.getName() + " " + (int) (progress * 100) + "% of " + totalSize);
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onProgress(progress, totalSize));
                }
            }

            @Override
            public void onResponse(final File downloaded) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onResponse(downloaded));
                }
            }

            @Override
            public void onError(final String error) {
                if (exceptionHandler != null) {
                    exceptionHandler.onException(new Exception(error));
                }
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(error));
                }
            }
        });
    }

    public static class a {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private boolean post;
        private Map<String, String> params;
        private String targetPath;
        private boolean dismissNotificationProgress;

        public a a(Activity activity) {
            this.activity = activity;
            return this;
        }

        public a a(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public a c(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public a a(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public a b(boolean post) {
            this.post = post;
            return this;
        }

        public a a(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public a b(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /** dismissNotificationProgress: no download progress is reported besides the callback's. */
        public a s() {
            this.dismissNotificationProgress = true;
            return this;
        }

        public h a() {
            return new h(this);
        }
    }
}
