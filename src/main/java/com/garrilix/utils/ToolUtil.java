/*
 * Unrelated helpers: an MD5 of text, network and phone checks, an app version lookup and keyboard
 * hiding. Lookups that can fail give "", 0 or false instead of throwing.
 */
package com.garrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;

public class ToolUtil {

    /**
     * UTF-8字节的MD5（小写十六进制）；空输入返回空串
     */
    public static String md5Utf8(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x gives two lowercase hex digits per byte and keeps leading zeros, so the
                // result is always 32 characters; e.g. byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // The checked exceptions of MessageDigest and getBytes also lead to "" rather than an
            // exception.
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 11位、1开头的手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits starting with 1. matches tests the whole string, so spaces or a +86
        // prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 隐藏手机号中间四位：138****8000
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four digits. Null or a string of any other length comes
        // back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int versionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the older int field; 0 means the package info couldn't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String versionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
