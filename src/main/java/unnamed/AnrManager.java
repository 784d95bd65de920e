/*
 * handleTrace reads the head of a trace file, wraps it with the handling time and the code in a
 * JSON body, has CrashContextAssembly add context, then keeps the result in lastReport and logs
 * it.
 */
package unnamed;

import com.garrilix.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Turns a trace file written for an ANR into an assembled ANR report.
 */
public class AnrManager {
    /**
     * Replaced on each successful call; left as it was when reading fails.
     */
    CrashBody lastReport;

    /**
     * Reads up to maxLines lines of the trace and assembles them with the crash time as an ANR
     * report; a trace that cannot be read is logged and dropped.
     */
    public void handleTrace(int code, String tracePath, int maxLines) {
        StringBuilder trace = new StringBuilder();
        // try-with-resources closes the file on both the normal and the failing path.
        try (BufferedReader reader = new BufferedReader(new FileReader(tracePath))) {
            String line;
            // i < maxLines is tested before reading, so no extra line is consumed. Example:
            // maxLines 2 on a five-line file gives two lines each ending in '\n'; maxLines 0 gives
            // empty data.
            for (int i = 0; i < maxLines && (line = reader.readLine()) != null; i++) {
                trace.append(line).append('\n');
            }
        } catch (IOException e) {
            LogUtil.logError("AnrManager", "trace not read: " + e.getMessage());
            return;
        }
        JSONObject json = new JSONObject();
        // The time of handling in milliseconds since the epoch, not the moment of the ANR.
        JsonUtil.put(json, "crash_time", System.currentTimeMillis());
        JsonUtil.put(json, "code", code);
        JsonUtil.put(json, "data", trace.toString());
        lastReport = CrashContextAssembly.getInstance().assembleContext(com.bytedance.tea.crash.c.ANR, new CrashBody(json));
        LogUtil.logError("AnrManager", lastReport.getJson().toString());
    }
}
