/*
 * Constant keys shared across the app. Upper-case KEY_ names label stored values such as cached
 * user data, display flags, location and identifiers. Lower-case names label device, network and
 * app fields.
 */
package unnamed;

public interface StorageKeys {
    String appInstallTimeKey = "KEY_APP_INSTALL_TIME";
    String cacheUserCenterKey = "KEY_CACHE_USER_CENTER";
    String cacheUserInfoKey = "KEY_CACHE_USER_INFO";
    String cacheUserPageConfigKey = "KEY_CACHE_USER_PAGE_CONFIG";
    String initLocationKey = "KEY_INIT_LOCATION";
    String locationKey = "KEY_LOCATION";
    String mapStyleKey = "KEY_MAP_STYLE";
    String showGuideKey = "KEY_SHOW_GUIDE";
    String showLimitFenceHintKey = "KEY_SHOW_LIMIT_FENCE_HINT";
    String showMessagePointKey = "KEY_SHOW_MESSAGE_POINT";
    String showNearFenceHintKey = "KEY_SHOW_NEAR_FENCE_HINT";
    String userAgreementPrivacyKey = "KEY_USER_AGREEMENT_PRIVACY";
    String clickTtSplashKey = "KEY_CLICK_TT_SPLASH";
    String clickTtSplashDateKey = "KEY_CLICK_TT_SPLASH_DATE";
    String cacheHomeFriendListKey = "KEY_CACHE_HOME_FRIEND_LIST";
    String ipAddressKey = "KEY_IP_ADDRESS";
    String macAddressKey = "KEY_MAC_ADDRESS";
    String uidKey = "KEY_UID";
    String fidKey = "KEY_FID";
    /**
     * "KEY_CHANNEL" is a different string from the lower-case "channel" keys below.
     */
    String channelKey = "KEY_CHANNEL";
    String deviceTokenKey = "KEY_DEVICE_TOKEN";
    String userVipKey = "KEY_USER_VIP";

    /**
     * Matching is by string value, not constant name, so renaming a constant is harmless but
     * changing its text breaks lookups of existing data.
     */
    String osVersionKey = "os_version";
    String deviceBrandKey = "device_brand";
    String networkTypeKey = "network_type";
    /**
     * channelParamKey and channelNameKey both hold "channel", so one map using both ends up with a
     * single entry.
     */
    String channelParamKey = "channel";
    String resolutionKey = "resol";
    String phoneModelKey = "pmodel";
    String phoneVersionKey = "pver";
    String ipKey = "ip";
    String macKey = "mac";
    String meidKey = "meid";
    String imei1Key = "imei1";
    String imei2Key = "imei2";
    String imeiKey = "imei";
    String oaidKey = "oaid";
    String uuidKey = "uuid";
    String openudidKey = "openudid";
    String androidIdKey = "android_id";
    String productIdKey = "chanpin_id";
    String versionKey = "version";
    String appVersionKey = "app_version";
    String channelNameKey = "channel";
    String locationNameKey = "location";
}
