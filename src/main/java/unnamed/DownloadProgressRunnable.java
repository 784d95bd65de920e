/*
 * Captures the converter and one Progress reference at construction. run reads progressCallback
 * only when it executes, so the callback in place at that moment receives the progress.
 */
package unnamed;

import com.lzy.okgo.model.Progress;

/**
 * Tells the converter's callback of the download progress (FileConvert posts it to the UI thread).
 */
class DownloadProgressRunnable implements Runnable {
    final FileConvert convert;
    final Progress progress;

    DownloadProgressRunnable(FileConvert convert, Progress progress) {
        this.convert = convert;
        this.progress = progress;
    }

    @Override
    public void run() {
        convert.progressCallback.onDownloadProgress(progress);
    }
}
