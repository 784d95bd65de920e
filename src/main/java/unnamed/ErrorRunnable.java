/*
 * The three values are fixed at construction. run reads stub.listener only when it executes, so
 * whichever listener the stub holds then receives info and exception.
 */
package unnamed;

/**
 * Delivers onError to the stub's listener on the main looper.
 */
final class ErrorRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;
    final com.ss.android.socialbase.downloader.d.a exception;

    ErrorRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        this.stub = stub;
        this.info = info;
        this.exception = exception;
    }

    @Override
    public void run() {
        stub.listener.onError(info, exception);
    }
}
