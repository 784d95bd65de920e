/*
 * TAG is the log tag that DownloadPermissionListener writes under.
 */
package unnamed;

/**
 * A download an ad button starts and the failure handling cancels.
 */
public interface DownloadTask {
    String TAG = "DownloadTask";

    void startDownload();

    void cancel();
}
