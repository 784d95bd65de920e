/*
 * Wraps one downloader task as a Runnable that passes it to the owning DownloadManager's handler
 * when run.
 */
package unnamed;

class DispatchRunnable implements Runnable {
    final DownloadManager owner;
    final com.ss.android.socialbase.downloader.f.c task;

    DispatchRunnable(DownloadManager manager, com.ss.android.socialbase.downloader.f.c task) {
        this.owner = manager;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.handler.handleTask(this.task);
    }
}
