// Stand-in for the ByteDance analytics SDK's logger (com.bytedance.embedapplog.util.h).
package com.bytedance.embedapplog.util;

import android.util.Log;

public final class h {
    public static void a(Throwable t) {
        Log.w("AppLog", "error", t);
    }

    public static void d(String message, Throwable t) {
        Log.d("AppLog", message, t);
    }
}
