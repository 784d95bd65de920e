/*
 * Sends tagged messages to Android's Log at debug, info or error level, and the short names d and
 * i forward to the longer tagged methods.
 */
package com.garrilix.utils;

import android.util.Log;

/**
 * Holds only static members and no per-instance state.
 */
public class LogUtil {

    public static String emptyText = "";


    public static final void logInfo(String info)
    {
    }

    public static final void logError(String info)
    {
    }

    public static void logDebug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }
}
