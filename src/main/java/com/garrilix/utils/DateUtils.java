/*
 * Formats millisecond times with SimpleDateFormat in the China locale. A new formatter is made for
 * each call, so no formatter is shared across threads.
 */
package com.garrilix.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts shown on screens and sent to the server.
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String today() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * Clock time of a moment, as HH:mm.
     */
    public static String formatDate(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * yyyy-MM-dd HH:mm, the form the trace queries send.
     */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * A friend's last update (Unix seconds or milliseconds) as MM-dd HH:mm; "" when unknown.
     */
    public static String formatUpdateTime(String updateTime) {
        // Empty text and text that is not all digits, including a leading minus sign, give ""
        // before any parsing.
        if (TextUtils.isEmpty(updateTime) || !TextUtils.isDigitsOnly(updateTime)) {
            return "";
        }
        long time = Long.parseLong(updateTime);
        if (time <= 0) {
            return "";
        }
        // Values below 100000000000 are taken as seconds and multiplied by 1000, e.g. "1600000000"
        // becomes 1600000000000 ms. Larger values are used as milliseconds.
        return format("MM-dd HH:mm", time < 100000000000L ? time * 1000 : time);
    }
}
