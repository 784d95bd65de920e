// Stand-in for the ByteDance ad download library's event reporter (com.ss.android.downloadlib.c):
// ad events go to the log; there is no ad server here.
package com.ss.android.downloadlib;

import android.util.Log;

import unnamed.DownloadRequest;

public class c {
    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public void a(DownloadRequest request, String tag, String label) {
        Log.i("AdEvent", tag + "/" + label + " " + request);
    }
}
