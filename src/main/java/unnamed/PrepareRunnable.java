/*
 * Holds the stub and an f.c value so a prepare notice can be posted; run hands that value to
 * stub.listener.onPrepare.
 */
package unnamed;

/**
 * Delivers onPrepare to the stub's listener on the main looper.
 */
final class PrepareRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    PrepareRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onPrepare(info);
    }
}
