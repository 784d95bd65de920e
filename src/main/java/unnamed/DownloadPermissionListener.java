package unnamed;

import com.garrilix.utils.LogUtil;

/**
 * The download starts only after permission is granted; a denial is only logged.
 */
class DownloadPermissionListener implements PermissionResultListener {
    final DownloadTask host;

    DownloadPermissionListener(DownloadTask host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        LogUtil.d(DownloadTask.TAG, "performButtonClickWithNewDownloader start download");
        host.startDownload();
    }

    @Override
    public void onDenied(String message) {
        LogUtil.d(DownloadTask.TAG, "performButtonClickWithNewDownloader onDenied");
    }
}
