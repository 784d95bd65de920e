/*
 * Holds the stub, an f.c value and a d.a value so a progress notice can be posted; run passes both
 * values to stub.listener.onProgress in that order.
 */
package unnamed;

/**
 * Delivers onProgress to the stub's listener on the main looper.
 */
final class ProgressRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;
    final com.ss.android.socialbase.downloader.d.a exception;

    ProgressRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        this.stub = stub;
        this.info = info;
        this.exception = exception;
    }

    @Override
    public void run() {
        stub.listener.onProgress(info, exception);
    }
}
