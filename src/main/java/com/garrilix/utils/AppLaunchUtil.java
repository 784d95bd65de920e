/*
 * Asks the PackageManager for the package's info and treats the not-found exception as not
 * installed. A null context also gives false.
 */
package com.garrilix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppLaunchUtil {
    /**
     * True when the package is installed on this device.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
