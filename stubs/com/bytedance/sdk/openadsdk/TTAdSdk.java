// Stand-in for the Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), which no
// registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        // Only logs; Pangle initialises its SDK here.
        Log.i("TTAdSdk", "init " + config + " for " + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
