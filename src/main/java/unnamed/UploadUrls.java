/*
 * Returns config.sendUrls itself, the same array instance rather than a copy.
 */
package unnamed;

import android.content.Context;

/**
 * The addresses log packs are sent to.
 */
class UploadUrls {
    static String[] getSendUrls(Context context, UploadConfig config) {
        return config.sendUrls;
    }
}
