/*
 * Returns one constant slot id string, unchanged on every call.
 */
package unnamed;

/**
 * Ad slot ids of the ad service.
 */
public class AdConfig {
    private static final String SPLASH_CODE_ID = "887000001";

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }
}
