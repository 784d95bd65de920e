package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportUtils {
    /**
     * Adds unique_key only when crash_time and aid are positive, the device id is non-empty and
     * not "0", and crashType.a() is non-empty. Otherwise the data is left unchanged.
     */
    public static void attachUniqueKey(CrashBody data, CrashHeader header, com.bytedance.tea.crash.c crashType) {
        if (data == null || data.getJson() == null || crashType == null) {
            return;
        }
        JSONObject json = data.getJson();
        long crashTime = json.optLong("crash_time");
        int appId = CrashReportUtils.parseIntOrZero(CrashReportUtils.getCrashHeaderValue("aid"));
        String deviceId = com.bytedance.tea.crash.h.c().a();
        if (crashTime <= 0L || appId <= 0 ||
                TextUtils.isEmpty(deviceId) || "0".equals(deviceId) ||
                TextUtils.isEmpty(crashType.a())) {
            return;
        }
        try {
            String key = "android" + "_" + appId + "_" + deviceId + "_" + crashTime + "_" + crashType;
            // With a header the key goes only into its JSON, and it is dropped if that JSON is
            // null.
            if (header != null) {
                JSONObject headerJson = header.getJson();
                if (headerJson != null) {
                    headerJson.put("unique_key", key);
                }
            } else {
                json.put("unique_key", key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input, so 0 also stands for missing. Non-numeric
     * input is logged.
     */
    public static int parseIntOrZero(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int value = 0;

        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
            return 0;
        }

        return value;
    }

    /**
     * Returns null unless the header map holds a String under key. Values of other types are
     * ignored.
     */
    public static String getCrashHeaderValue(String key) {
        if (com.bytedance.tea.crash.h.a() != null) {
            Map<String, Object> crashHeaderMap = com.bytedance.tea.crash.h.a()
                    .a();
            if (crashHeaderMap != null) {
                Object obj = crashHeaderMap.get(key);
                if (obj instanceof String) {
                    return (String) obj;
                }
            }
        }
        return null;
    }
}
