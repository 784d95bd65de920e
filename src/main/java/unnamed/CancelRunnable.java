/*
 * Captures the stub and the download info when built, so a later run on another thread reports
 * that same info object to stub.listener.onCancel.
 */
package unnamed;

/**
 * Delivers onCancel to the stub's listener on the main looper.
 */
final class CancelRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    CancelRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onCancel(info);
    }
}
