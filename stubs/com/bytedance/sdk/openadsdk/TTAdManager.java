// Stand-in for the Pangle ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager). There is no
// ad server here: every splash ad request answers "no ad" through onError, posted later to the
// main looper (never inside loadSplashAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdManager {
    private static final int ERROR_NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
                // timeout is ignored and onTimeout never fires; Pangle calls it when loading
                // outlasts timeout.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TTAdManager", "no ad for " + adSlot);
                        listener.onError(ERROR_NO_AD, "no ad");
                    }
                });
            }
        };
    }
}
