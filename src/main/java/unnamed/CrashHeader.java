/*
 * Builds the JSON header of a crash report. create fills the fixed OS, device model and package
 * fields, and the add methods then put more keys into that same object.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import org.json.JSONObject;

/**
 * The header of a crash report: device and app, the SDK's common params, device id and extra info.
 */
public class CrashHeader {
    private final JSONObject json = new JSONObject();

    public static CrashHeader create(Context context) {
        CrashHeader header = new CrashHeader();
        JsonUtil.put(header.json, "os", "Android");
        JsonUtil.put(header.json, "os_version", Build.VERSION.RELEASE);
        JsonUtil.put(header.json, "device_model", Build.MODEL);
        JsonUtil.put(header.json, "package", context.getPackageName());
        return header;
    }

    public void addParams(Map<String, Object> params) {
        // A null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                JsonUtil.put(json, entry.getKey(), entry.getValue());
            }
        }
    }

    public void addParams(String deviceId) {
        JsonUtil.put(json, "device_id", deviceId);
    }

    public void addExtraInfo(Map<String, Object> extraInfo) {
        // The map is nested as one object under extra, rather than merged into the top level as
        // addParams(Map) does.
        JsonUtil.put(json, "extra", new JSONObject(extraInfo));
    }

    public JSONObject getJson() {
        return json;
    }
}
