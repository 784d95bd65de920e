package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the analytics engine.
 */
class JsonUtil {

    /** Puts the value, logging instead of throwing when it cannot (e.g. a NaN number). */
    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }
}
