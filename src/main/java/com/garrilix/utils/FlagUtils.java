/*
 * Flag 1 is set when the date stored under KEY_CLICK_TT_SPLASH_DATE equals today's yyyy-MM-dd
 * text. Any other flag gives false.
 */
package com.garrilix.utils;

import com.orhanobut.hawk.Hawk;

/**
 * Day flags kept in Hawk. Flag 1: the splash ad was clicked today.
 */
public class FlagUtils {
    public static boolean check(int flag) {
        if (flag == 1) {
            return DateUtils.today().equals(Hawk.get("KEY_CLICK_TT_SPLASH_DATE", ""));
        }
        return false;
    }
}
