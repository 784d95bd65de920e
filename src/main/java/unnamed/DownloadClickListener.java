package unnamed;

/**
 * The download starts only after permission is granted; a denial is only logged.
 */
class DownloadClickListener implements PermissionResultListener {
    final DownloadTask host;

    DownloadClickListener(DownloadTask host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        DownloadLog.debug(DownloadTask.TAG, "performButtonClickWithNewDownloader start download", null);
        host.startDownload();
    }

    @Override
    public void onDenied(String message) {
        DownloadLog.debug(DownloadTask.TAG, "performButtonClickWithNewDownloader onDenied", null);
    }
}
