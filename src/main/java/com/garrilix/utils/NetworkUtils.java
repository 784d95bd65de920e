/*
 * Thin wrappers: the availability check goes through ToolUtil with the application context, and
 * the Wi-Fi check compares the detector's label with "wifi".
 */
package com.garrilix.utils;

import android.content.Context;

import com.garrilix.base.AppApplication;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return ToolUtil.isNetworkAvailable(AppApplication.getAppContext());
    }

    public static boolean isWifiConnected(Context context) {
        return "wifi".equals(new NetworkTypeDetector(context).getNetworkType());
    }
}
