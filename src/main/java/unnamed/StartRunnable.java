/*
 * Captures the stub and the download info when created. When run, it passes that info to onStart
 * of the stub's listener, which is read from the stub at that moment.
 */
package unnamed;

/**
 * Delivers onStart to the stub's listener on the main looper.
 */
final class StartRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    StartRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onStart(info);
    }
}
