/*
 * Reuses JavaCrashHandler unchanged, passing the ANR type with the context and both collectors.
 */
package unnamed;

import android.content.Context;

/**
 * Assembles ANR reports.
 */
class AnrCrashHandler extends JavaCrashHandler {
    AnrCrashHandler(Context context, LogCollector commonParams, ExtraCollector extraCollector) {
        super(com.bytedance.tea.crash.c.ANR, context, commonParams, extraCollector);
    }
}
