/*
 * A cross-process listener in which every call can throw RemoteException. The status calls carry
 * only an f.c value, while the error, retry and warning calls also carry a d.a value.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The Binder side of a {@link DownloadStatusListener}.
 */
interface RemoteDownloadCallback {
    void onPrepared(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onStarted(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    /**
     * onProgress here takes only the f.c value, unlike the two-value onProgress that
     * ProgressRunnable calls.
     */
    void onProgress(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onPaused(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onCompleted(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onIntercepted(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onFailed(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onCancelled(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    /**
     * From here on, each call passes a d.a value alongside the f.c one.
     */
    void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;

    void onRetry(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;

    void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;
}
