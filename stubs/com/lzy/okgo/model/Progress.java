// Stand-in for OkGo's transfer progress (com.lzy.okgo.model.Progress): changeProgress adds the
// bytes just written and reports to the action at most every 300 ms and once at the end.
package com.lzy.okgo.model;

import android.os.SystemClock;

public class Progress {
    public static final int LOADING = 2;
    private static final long REFRESH_MS = 300;

    public String url;
    public String fileName;
    public String filePath;
    public Object tag;
    public int status;
    public long totalSize = -1;
    public long currentSize;
    private long lastRefreshTime = SystemClock.elapsedRealtime();

    /**
     * Unlike OkGo's changeProgress, this one only adds to currentSize and never works out a
     * fraction or a speed before it calls the action.
     */
    public static Progress changeProgress(Progress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        long now = SystemClock.elapsedRealtime();
        boolean done = progress.totalSize > 0 && progress.currentSize >= progress.totalSize;
        if (now - progress.lastRefreshTime >= REFRESH_MS || done) {
            progress.lastRefreshTime = now;
            if (action != null) {
                action.call(progress);
            }
        }
        return progress;
    }

    public interface Action {
        void call(Progress progress);
    }
}
