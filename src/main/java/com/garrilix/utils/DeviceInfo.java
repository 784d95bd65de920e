/*
 * Collects version and device fields for request parameters. The version name and code come from
 * ToolUtil, which gives "" and 0 when the package info can't be read. The Build fields are
 * null-checked so none of the results is null.
 */
package com.garrilix.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;

/**
 * 请求公共参数用的设备与应用信息，均不为null
 */
public class DeviceInfo {

    public static String getAppVersion(Context context) {
        return ToolUtil.versionName(context);
    }

    public static String getVersion(Context context) {
        // The integer versionCode as text, e.g. 0 becomes "0".
        return String.valueOf(ToolUtil.versionCode(context));
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels, taken from the resources' display metrics.
        return new Size(dm.widthPixels, dm.heightPixels);
    }
}
