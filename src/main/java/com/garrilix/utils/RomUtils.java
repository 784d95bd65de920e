/*
 * Tells vendor systems apart by comparing Build.MANUFACTURER and Build.BRAND with a list of names
 * for each vendor, ignoring case. A device matches if either field equals any name on the list, so
 * sub-brands such as redmi count with their parent brand.
 */
package com.garrilix.utils;

import android.os.Build;

/**
 * Which vendor's system the device runs, told by its manufacturer or brand.
 */
public class RomUtils {

    private static boolean is(String... names) {
        for (String name : names) {
            // name is the receiver, so a null Build field just fails the comparison instead of
            // throwing.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo", "iqoo");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isLetv() {
        return is("letv", "leeco");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    public static boolean isQihoo360() {
        return is("360", "qiku");
    }
}
