// Stand-in for the MSA device-identifier SDK's loader (com.bun.miitmdid.core.JLibrary), which no
// registry serves. The real one loads its native library; the stand-in has none to load.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.d("JLibrary", "InitEntry " + context.getPackageName());
    }
}
