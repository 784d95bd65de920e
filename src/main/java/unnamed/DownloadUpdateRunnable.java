/*
 * Runnable that captures a DownloadManager and one task. Each run hands that same task to the
 * manager's listener, so running it twice reports twice.
 */
package unnamed;

class DownloadUpdateRunnable implements Runnable {

    final DownloadManager owner;
    final com.ss.android.socialbase.downloader.f.c task;

    DownloadUpdateRunnable(DownloadManager owner, com.ss.android.socialbase.downloader.f.c task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * Forwards the task to the owner's listener, which must be non-null by now.
     */
    @Override
    public void run() {
        owner.listener.onDownloadUpdate(task);
    }
}
