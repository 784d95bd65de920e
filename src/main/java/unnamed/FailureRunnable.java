/*
 * Same pattern as ErrorRunnable without an exception: the stub's listener is read when run
 * executes, not when the runnable is posted.
 */
package unnamed;

/**
 * Delivers onFailure to the stub's listener on the main looper.
 */
final class FailureRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    FailureRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onFailure(info);
    }
}
