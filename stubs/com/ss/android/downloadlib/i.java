// Stand-in for the ByteDance ad download library's task registry (com.ss.android.downloadlib.i).
// The ad stand-in never serves an ad, so no ad download task exists for any url.
package com.ss.android.downloadlib;

import unnamed.DownloadTask;

public class i {
    private static final i instance = new i();

    public static i a() {
        return instance;
    }

    public DownloadTask a(String url) {
        return null;
    }
}
