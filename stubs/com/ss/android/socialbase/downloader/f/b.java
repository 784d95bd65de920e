// Stand-in for the ByteDance ad downloader's chunk record (com.ss.android.socialbase.downloader.f.b),
// named as a type only by the app's download database helper.
package com.ss.android.socialbase.downloader.f;

public class b {
}
