/*
 * Receives download lifecycle callbacks through the Stub base class and forwards each one, with
 * its arguments unchanged, to the wrapped DownloadListener. The isMainThread flag is fixed at
 * construction and picks one path for all eleven callbacks. When it is true, each call is wrapped
 * in its own Runnable and handed to DownloadUtils.mainHandler.post, so the listener's work happens
 * later and not on the calling thread. When it is false, the listener is called directly before
 * the method returns. getIdentity reports the listener's hashCode, which ties the stub's identity
 * to the listener it wraps.
 */
package unnamed;

import android.os.RemoteException;

final class DownloadCallbackStub extends DownloadAidlListener.Stub {

    /**
     * Target of every callback; its hashCode doubles as this stub's identity.
     */
    final DownloadListener listener;
    /**
     * true queues callbacks through mainHandler, while false delivers them synchronously on the
     * caller's thread.
     */
    final boolean isMainThread;

    DownloadCallbackStub(DownloadListener listener, boolean isMainThread) {
        this.listener = listener;
        this.isMainThread = isMainThread;
    }

    @Override
    public int getIdentity() throws RemoteException {
        // Two stubs wrapping the same listener report the same identity, whatever their
        // isMainThread setting.
        return listener.hashCode();
    }

    @Override
    public void onStart(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            // Posting only queues StartRunnable, so its work happens after this method has
            // returned and not on the calling thread.
            DownloadUtils.mainHandler.post(new StartRunnable(this, downloadInfo));
        } else {
            // On the direct path the listener runs on the calling thread, and any runtime
            // exception it throws propagates out of onStart.
            listener.onStart(downloadInfo);
        }
    }

    @Override
    public void onPause(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new PauseRunnable(this, downloadInfo));
        } else {
            listener.onPause(downloadInfo);
        }
    }

    @Override
    public void onResume(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new ResumeRunnable(this, downloadInfo));
        } else {
            listener.onResume(downloadInfo);
        }
    }

    @Override
    public void onCancel(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new CancelRunnable(this, downloadInfo));
        } else {
            listener.onCancel(downloadInfo);
        }
    }

    @Override
    public void onSuccess(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new SuccessRunnable(this, downloadInfo));
        } else {
            listener.onSuccess(downloadInfo);
        }
    }

    @Override
    public void onRetry(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new RetryRunnable(this, downloadInfo));
        } else {
            listener.onRetry(downloadInfo);
        }
    }

    @Override
    public void onFailure(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new FailureRunnable(this, downloadInfo));
        } else {
            listener.onFailure(downloadInfo);
        }
    }

    @Override
    public void onPrepare(com.ss.android.socialbase.downloader.f.c downloadInfo) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new PrepareRunnable(this, downloadInfo));
        } else {
            listener.onPrepare(downloadInfo);
        }
    }

    @Override
    public void onProgress(com.ss.android.socialbase.downloader.f.c downloadInfo,
                           com.ss.android.socialbase.downloader.d.a baseException) throws RemoteException {
        if (isMainThread) {
            // The three two-argument callbacks pass both values to the Runnable or the listener in
            // the order they arrive.
            DownloadUtils.mainHandler.post(new ProgressRunnable(this, downloadInfo, baseException));
        } else {
            listener.onProgress(downloadInfo, baseException);
        }
    }

    @Override
    public void onError(com.ss.android.socialbase.downloader.f.c downloadInfo,
                        com.ss.android.socialbase.downloader.d.a baseException) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new ErrorRunnable(this, downloadInfo, baseException));
        } else {
            listener.onError(downloadInfo, baseException);
        }
    }

    @Override
    public void onWarning(com.ss.android.socialbase.downloader.f.c downloadInfo,
                          com.ss.android.socialbase.downloader.d.a baseException) throws RemoteException {
        if (isMainThread) {
            DownloadUtils.mainHandler.post(new WarningRunnable(this, downloadInfo, baseException));
        } else {
            listener.onWarning(downloadInfo, baseException);
        }
    }



}
