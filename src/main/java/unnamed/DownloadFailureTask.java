/*
 * Runnable that shows a short failure toast and then cancels the DownloadTask returned for the
 * download info's ta() value.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

class DownloadFailureTask implements Runnable {
    final com.ss.android.socialbase.downloader.f.c info;
    final DownloadHost host;

    DownloadFailureTask(DownloadHost downloadHost, com.ss.android.socialbase.downloader.f.c downloadInfo) {
        this.host = downloadHost;
        this.info = downloadInfo;
    }

    @Override
    public void run() {
        DownloadToaster.getInstance().showToast(DownloadToaster.getContext(), "下载失败，请重试！", null, Toast.LENGTH_SHORT);
        // The cancel step is skipped when info is null or ta() is empty, and a null task result is
        // ignored.
        if (this.info != null && !TextUtils.isEmpty(this.info.ta())) {
            DownloadTask task = com.ss.android.downloadlib.i.a().a(this.info.ta());
            if (task != null) {
                task.cancel();
            }
        }
    }
}
