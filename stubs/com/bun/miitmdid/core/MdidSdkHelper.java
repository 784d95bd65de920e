// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid.core.MdidSdkHelper). No device
// here offers an OAID: the listener is told "not supported" later, on the main looper.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Context and logEnabled go unused; the MSA SDK queries the device.
     */
    public static int InitSdk(Context context, boolean logEnabled, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, null);
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
