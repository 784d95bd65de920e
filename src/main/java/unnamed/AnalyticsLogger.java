/*
 * Packs one event's fields into a Bundle under fixed keys and sends it through AppLog.onEventV3.
 */
package unnamed;

import android.os.Bundle;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONObject;

/**
 * Reports an ad download event (tag/label) with its ad data to the analytics log.
 */
class AnalyticsLogger {
    static void logEvent(String tag, String label, boolean isAd, long adId, String logExtra, long extValue,
                         JSONObject extra, int eventType, boolean fromStore) {
        Bundle params = new Bundle();
        params.putString("tag", tag);
        params.putString("label", label);
        params.putBoolean("is_ad_event", isAd);
        // The ad id is sent under the key "value".
        params.putLong("value", adId);
        params.putString("log_extra", logExtra);
        params.putLong("ext_value", extValue);
        // A JSONObject goes in as its string form; null stays null.
        params.putString("extra", extra == null ? null : extra.toString());
        params.putInt("event_type", eventType);
        params.putBoolean("from_store", fromStore);
        // The event name joins tag and label with an underscore, e.g. tag "a" and label "b" give
        // "a_b".
        AppLog.onEventV3(tag + "_" + label, params);
    }
}
