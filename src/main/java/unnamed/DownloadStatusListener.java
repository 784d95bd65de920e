/*
 * Eleven status callbacks, each given the info object; onError, onRetry and onWarning also get an
 * exception argument. Compared with DownloadListener it adds onIntercepted, has no resume
 * callback, and passes the exception with retry rather than with progress.
 */
package unnamed;

/**
 * Hears the status changes of a download task.
 */
interface DownloadStatusListener {
    void onPrepared(com.ss.android.socialbase.downloader.f.c info);

    void onStarted(com.ss.android.socialbase.downloader.f.c info);

    void onProgress(com.ss.android.socialbase.downloader.f.c info);

    void onPaused(com.ss.android.socialbase.downloader.f.c info);

    void onCompleted(com.ss.android.socialbase.downloader.f.c info);

    void onIntercepted(com.ss.android.socialbase.downloader.f.c info);

    void onFailed(com.ss.android.socialbase.downloader.f.c info);

    void onCancelled(com.ss.android.socialbase.downloader.f.c info);

    void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);

    void onRetry(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);

    void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);
}
