/*
 * Reads device identifiers from TelephonyManager or secure settings. Each method catches Throwable
 * and passes its value through nonNull, so every method returns a string and never throws. A
 * missing permission, a method absent on an older Android version, or a null value all give "".
 */
package com.garrilix.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garrilix.base.AppApplication;

/**
 * 设备标识；无权限或取不到时返回空串
 */
public class DeviceIdUtils {

    /**
     * Uses the application context rather than a context passed in.
     */
    public static String getMeid() {
        try {
            return nonNull(telephony(AppApplication.getAppContext()).getMeid());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            return nonNull(telephony(context).getImei());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImeiBySlot(Context context, int slot) {
        try {
            // slot is the SIM slot index handed to TelephonyManager.getImei(int).
            return nonNull(telephony(context).getImei(slot));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
