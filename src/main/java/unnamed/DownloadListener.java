/*
 * Eleven lifecycle callbacks, each given the info object. onProgress, onError and onWarning also
 * receive an exception argument. DownloadAidlListener repeats these same eleven signatures with
 * RemoteException added, so an implementation of one maps method for method onto the other.
 */
package unnamed;

/**
 * Hears a download's lifecycle.
 */
interface DownloadListener {
    void onStart(com.ss.android.socialbase.downloader.f.c info);

    void onPause(com.ss.android.socialbase.downloader.f.c info);

    void onResume(com.ss.android.socialbase.downloader.f.c info);

    void onCancel(com.ss.android.socialbase.downloader.f.c info);

    void onSuccess(com.ss.android.socialbase.downloader.f.c info);

    void onRetry(com.ss.android.socialbase.downloader.f.c info);

    void onFailure(com.ss.android.socialbase.downloader.f.c info);

    void onPrepare(com.ss.android.socialbase.downloader.f.c info);

    void onProgress(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);

    void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);

    void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception);
}
