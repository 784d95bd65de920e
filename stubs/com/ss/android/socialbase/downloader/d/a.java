// Stand-in for the ByteDance ad downloader's error (com.ss.android.socialbase.downloader.d.a).
package com.ss.android.socialbase.downloader.d;

public class a extends Exception {
}
