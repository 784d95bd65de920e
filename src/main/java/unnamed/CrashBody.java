/*
 * Wraps a JSON object that the crash handlers fill through put. getJson returns the live field,
 * not a copy, so callers see and can change the same data.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The JSON body of one crash report.
 */
public class CrashBody {
    private final JSONObject json;

    public CrashBody(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public void put(String key, Object value) {
        JsonUtil.put(json, key, value);
    }

    /**
     * Keeps the header's own JSON object, so keys added to the header later show in the body too.
     */
    public void setHeader(CrashHeader header) {
        put("header", header.getJson());
    }
}
