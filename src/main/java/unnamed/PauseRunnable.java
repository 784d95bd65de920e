/*
 * Holds the stub and an f.c value so a pause can be posted; run hands that value to
 * stub.listener.onPause.
 */
package unnamed;

/**
 * Delivers onPause to the stub's listener on the main looper.
 */
final class PauseRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    PauseRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onPause(info);
    }
}
