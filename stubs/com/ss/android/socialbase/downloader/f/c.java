// Stand-in for the ByteDance ad downloader's download info (com.ss.android.socialbase.downloader.f.c):
// ta() url, x() whether a notification shows, qa() id, q() bytes so far, s() total bytes, Aa() status.
package com.ss.android.socialbase.downloader.f;

public class c {
    private final int id;
    private final String url;
    private final boolean showNotification;
    private final long curBytes;
    private final long totalBytes;
    private final int status;

    public c(int id, String url, boolean showNotification, long curBytes, long totalBytes, int status) {
        this.id = id;
        this.url = url;
        this.showNotification = showNotification;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.status = status;
    }

    public String ta() {
        return url;
    }

    public boolean x() {
        return showNotification;
    }

    public int qa() {
        return id;
    }

    public long q() {
        return curBytes;
    }

    public long s() {
        return totalBytes;
    }

    public int Aa() {
        return status;
    }
}
