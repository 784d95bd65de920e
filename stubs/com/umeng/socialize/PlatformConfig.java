// Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig).
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    /**
     * appSecret is dropped here, unlike Umeng, which keeps it.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
