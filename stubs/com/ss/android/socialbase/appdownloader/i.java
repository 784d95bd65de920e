// Stand-in for the ByteDance ad downloader's installer (com.ss.android.socialbase.appdownloader.i).
// No ad download ever runs here, so there is no downloaded package to install for any id.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.util.Log;

public class i {
    public static boolean a(Context context, int downloadId) {
        Log.w("AppDownloader", "no downloaded package for id " + downloadId);
        return false;
    }
}
