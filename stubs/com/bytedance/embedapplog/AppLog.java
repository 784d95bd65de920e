// Stand-in for the ByteDance analytics SDK (com.bytedance.embedapplog.AppLog), which no registry
// serves. Events wait in memory until flush, which writes them to the log; nothing is uploaded.
package com.bytedance.embedapplog;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void onEventV3(String event, Bundle params) {
        pending.add(event + " " + params);
    }

    public static synchronized void flush() {
        for (String event : pending) {
            Log.i("AppLog", event);
        }
        pending.clear();
    }
}
