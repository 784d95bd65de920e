// Stand-in for the ByteDance ad downloader's notification item
// (com.ss.android.socialbase.downloader.notification.c): keeps the download's id, info and byte
// counts; a(status, error, inProgress) is the subclass's hook that shows the notification.
package com.ss.android.socialbase.downloader.notification;

public abstract class c {
    final int id;
    protected com.ss.android.socialbase.downloader.f.c info;
    protected long curBytes;
    protected long totalBytes;

    public c(int id) {
        this.id = id;
    }

    public void a(com.ss.android.socialbase.downloader.f.c info) {
        this.info = info;
    }

    public void a(long curBytes) {
        this.curBytes = curBytes;
    }

    public void b(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void a(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }

    public abstract void a(int status, com.ss.android.socialbase.downloader.d.a error, boolean inProgress);
}
