/*
 * Reads the active network from ConnectivityManager and maps it to a type label. Wi-Fi gives
 * "wifi", and mobile networks are graded by their subtype. No connection, or any other transport
 * such as Ethernet, gives "".
 */
package com.garrilix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型："wifi"、"5g"、"4g"、"3g"、"2g"，无网络时为空串
 */
public class NetworkTypeDetector {
    private final Context context;

    public NetworkTypeDetector(Context context) {
        this.context = context;
    }

    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // NR maps to "5g" and LTE to "4g", and the listed older subtypes map to "2g". Every other
        // subtype, including unknown ones, falls through to "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            default:
                return "3g";
        }
    }
}
