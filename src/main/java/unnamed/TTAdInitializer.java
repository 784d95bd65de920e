/*
 * Static entry point to the ad SDK. init hands TTAdSdk a config carrying the app id and name. get
 * returns TTAdSdk's ad manager and keeps no reference of its own.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder of the Pangle ad SDK: set up at start, then hands out its ad manager.
 */
public class TTAdInitializer {
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_TT_AD_APP_ID")
                .appName("location")
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
