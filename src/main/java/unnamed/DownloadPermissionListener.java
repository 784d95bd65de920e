/*
 * Bridges a permission request to a DownloadTask. onGranted logs and calls startDownload. onDenied
 * logs, discards the message and never calls cancel, so the task stays unstarted.
 */
package unnamed;

import com.garrilix.utils.LogUtil;

/**
 * The download starts only after permission is granted; a denial is only logged.
 */
class DownloadPermissionListener implements PermissionResultListener {
    final DownloadTask task;

    DownloadPermissionListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onGranted() {
        LogUtil.d(DownloadTask.TAG, "performButtonClickWithNewDownloader start download");
        task.startDownload();
    }

    @Override
    public void onDenied(String message) {
        LogUtil.d(DownloadTask.TAG, "performButtonClickWithNewDownloader onDenied");
    }
}
