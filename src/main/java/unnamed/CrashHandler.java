/*
 * Base of the crash report assemblers. Each keeps its crash type, context and two collectors;
 * assemble stamps crash_type and a time, and addCommonParams copies the collector's map into the
 * body.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Assembles the report body of one crash type: the crash type and time, then what a subclass adds.
 */
abstract class CrashHandler {
    final com.bytedance.tea.crash.c crashType;
    final Context context;
    final LogCollector commonParams;
    final ExtraCollector extraCollector;

    CrashHandler(com.bytedance.tea.crash.c crashType, Context context, LogCollector commonParams,
                 ExtraCollector extraCollector) {
        this.crashType = crashType;
        this.context = context;
        this.commonParams = commonParams;
        this.extraCollector = extraCollector;
    }

    public CrashBody assemble(CrashBody body) {
        body.put("crash_type", crashType.a());
        // An existing crash_time is kept, so a time set when the crash was caught is not replaced
        // by the later assembly time.
        if (!body.getJson().has("crash_time")) {
            body.put("crash_time", System.currentTimeMillis());
        }
        return body;
    }

    void addCommonParams(CrashBody body) {
        for (Map.Entry<String, Object> entry : commonParams.getExtraInfo().entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
    }
}
