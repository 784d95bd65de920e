// Stand-in for the ByteDance device register's client id (com.bytedance.embed_device_register.b):
// a(context) returns the cdid, a random UUID made once and kept in the app's preferences.
package com.bytedance.embed_device_register;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class b {
    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("embed_device_register", Context.MODE_PRIVATE);
        String cdid = prefs.getString("cdid", null);
        if (cdid == null) {
            cdid = UUID.randomUUID().toString();
            prefs.edit().putString("cdid", cdid).apply();
        }
        return cdid;
    }
}
