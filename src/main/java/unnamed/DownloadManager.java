/*
 * Holds two callbacks fixed at construction. DownloadUpdateRunnable reads listener only when it
 * runs, so a null passed here fails at that point, not when the manager is built.
 */
package unnamed;

/**
 * The downloader's dispatcher: DownloadUpdateRunnable reports a download's update to its listener,
 * DispatchRunnable hands a download to its handler.
 */
class DownloadManager {
    final UpdateListener listener;
    final TaskHandler handler;

    DownloadManager(UpdateListener listener, TaskHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    interface UpdateListener {
        void onDownloadUpdate(com.ss.android.socialbase.downloader.f.c info);
    }

    interface TaskHandler {
        void handleTask(com.ss.android.socialbase.downloader.f.c info);
    }
}
