/*
 * A JavaCrashHandler fixed to the CUSTOM_JAVA crash type; everything else comes from its parent.
 */
package unnamed;

import android.content.Context;

/**
 * Assembles reports of Java exceptions the app reports itself.
 */
class CustomJavaCrashHandler extends JavaCrashHandler {
    CustomJavaCrashHandler(Context context, LogCollector commonParams, ExtraCollector extraCollector) {
        super(com.bytedance.tea.crash.c.CUSTOM_JAVA, context, commonParams, extraCollector);
    }
}
