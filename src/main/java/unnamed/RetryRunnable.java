/*
 * Holds the stub and an f.c value so a retry notice can be posted; run hands that value to
 * stub.listener.onRetry.
 */
package unnamed;

/**
 * Delivers onRetry to the stub's listener on the main looper.
 */
final class RetryRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    RetryRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onRetry(info);
    }
}
