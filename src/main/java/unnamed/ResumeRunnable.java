/*
 * Holds the stub and an f.c value so a resume notice can be posted; run hands that value to
 * stub.listener.onResume.
 */
package unnamed;

/**
 * Delivers onResume to the stub's listener on the main looper.
 */
final class ResumeRunnable implements Runnable {
    final DownloadCallbackStub stub;
    final com.ss.android.socialbase.downloader.f.c info;

    ResumeRunnable(DownloadCallbackStub stub, com.ss.android.socialbase.downloader.f.c info) {
        this.stub = stub;
        this.info = info;
    }

    @Override
    public void run() {
        stub.listener.onResume(info);
    }
}
