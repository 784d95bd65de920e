/*
 * Adapter for DownloadStatusListener whose callbacks for preparation, start, progress, pause,
 * completion, interception, failure, cancellation, error, retry and warning all have empty bodies.
 * A subclass overrides only the statuses it reacts to, and every other status is silently ignored.
 */
package unnamed;

/**
 * A {@link DownloadStatusListener} that does nothing on any status; subclasses act on those they
 * need.
 */
public abstract class BaseDownloadNotifier implements DownloadStatusListener {
    @Override
    public void onPrepared(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onStarted(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onProgress(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onPaused(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onCompleted(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onIntercepted(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onFailed(com.ss.android.socialbase.downloader.f.c info) {
    }

    @Override
    public void onCancelled(com.ss.android.socialbase.downloader.f.c info) {
    }

    /**
     * The error, retry and warning callbacks also receive the exception object alongside the
     * download info.
     */
    @Override
    public void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
    }

    @Override
    public void onRetry(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
    }

    @Override
    public void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
    }
}
