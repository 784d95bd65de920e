/*
 * Forwards every DownloadStatusListener callback unchanged to a RemoteDownloadCallback whose
 * methods can throw RemoteException, as cross-process binder calls do. Each method wraps its
 * single call in a try/catch that prints and swallows RemoteException, so a failed remote call
 * does not interrupt the download side. Other exception types are not caught and still propagate
 * to the caller. No state is kept besides the remote reference, and calls are forwarded in the
 * order they arrive.
 */
package unnamed;

import android.os.RemoteException;

final class RemoteDownloadListener implements DownloadStatusListener {
    /**
     * Receives the same info and exception objects each callback was given; nothing is copied or
     * filtered.
     */
    final RemoteDownloadCallback remote;

    RemoteDownloadListener(RemoteDownloadCallback remoteDownloadCallback) {
        this.remote = remoteDownloadCallback;
    }

    @Override 
    public void onStarted(com.ss.android.socialbase.downloader.f.c info) {
        try {
            // On RemoteException the remote side misses this event and the callback returns
            // normally.
            this.remote.onStarted(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onPaused(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onPaused(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onCompleted(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onCompleted(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onPrepared(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onPrepared(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onProgress(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onProgress(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onIntercepted(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onIntercepted(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onFailed(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onFailed(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onCancelled(com.ss.android.socialbase.downloader.f.c info) {
        try {
            this.remote.onCancelled(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        try {
            // The error object is forwarded with the info unchanged; onRetry and onWarning follow
            // the same pattern.
            this.remote.onError(info, exception);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onRetry(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        try {
            this.remote.onRetry(info, exception);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        try {
            this.remote.onWarning(info, exception);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
