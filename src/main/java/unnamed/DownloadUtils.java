/*
 * mainHandler is created at class load and posts runnables to the main thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared pieces of the downloader: the main-looper handler callbacks are posted to.
 */
class DownloadUtils {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
