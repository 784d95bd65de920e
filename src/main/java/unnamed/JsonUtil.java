/*
 * Holds a queue of event JSON objects and an upload config. The methods shown that touch the queue
 * synchronize on this instance, so draining and counting see one consistent list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the analytics engine; an instance is its data source: queued events and the
 * upload config.
 */
class JsonUtil {
    /**
     * Package-visible, so any code that adds events directly must lock this instance too to stay
     * consistent with the synchronized readers.
     */
    final List<JSONObject> events = new ArrayList<>();
    final UploadConfig appConfig = new UploadConfig();

    /** The queued events as one batch {"events": [...]}, emptying the queue; null when none. */
    synchronized JSONObject buildEventJson() {
        if (events.isEmpty()) {
            return null;
        }
        JSONObject batch = new JSONObject();
        // new JSONArray(events) builds its own array from the list, so clearing the queue
        // afterwards does not empty the batch.
        put(batch, "events", new JSONArray(events));
        events.clear();
        return batch;
    }

    /** The oldest queued event, taken off the queue; null when none. */
    synchronized JSONObject buildEvent() {
        // remove(0) takes the head, so draining one event at a time is first-in, first-out.
        return events.isEmpty() ? null : events.remove(0);
    }

    synchronized int getCount() {
        return events.size();
    }

    UploadConfig getAppConfig() {
        return appConfig;
    }

    /** Puts the value, logging instead of throwing when it cannot (e.g. a NaN number). */
    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
    }
}
