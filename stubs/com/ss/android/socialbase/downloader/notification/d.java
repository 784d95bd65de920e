// Stand-in for the ByteDance ad downloader's notification registry
// (com.ss.android.socialbase.downloader.notification.d): items by download id.
package com.ss.android.socialbase.downloader.notification;

import android.util.SparseArray;

public class d {
    private static final d instance = new d();
    private final SparseArray<c> items = new SparseArray<>();

    public static d a() {
        return instance;
    }

    public synchronized void a(c item) {
        if (item != null) {
            items.put(item.id, item);
        }
    }

    public synchronized c e(int id) {
        return items.get(id);
    }
}
