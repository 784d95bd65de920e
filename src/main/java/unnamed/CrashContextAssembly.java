/*
 * Keeps one process-wide instance that adds extra detail to a CrashBody according to its crash
 * type. init must run before getInstance, which throws otherwise. getHandler builds at most one
 * handler per type and caches it, and every handler shares the same LogCollector and
 * ExtraCollector. assembleContext delegates to that handler or returns the input unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    /**
     * The static instance holds a Context, which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashContextAssembly instance = null;
    private Context context;
    private LogCollector logCollector;
    private ExtraCollector extraCollector;
    private Map<com.bytedance.tea.crash.c, CrashHandler> crashHandlers = new HashMap<>();

    private CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        logCollector = new LogCollector(context);
        extraCollector = new ExtraCollector(context);
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    /**
     * Only a call that finds no instance creates one; later calls are ignored whatever context
     * they pass.
     */
    public static void init(Context cxt) {
        if (instance == null) {
            instance = new CrashContextAssembly(cxt);
        }
    }

    @Nullable
    private CrashHandler getHandler(com.bytedance.tea.crash.c crashType) {
        CrashHandler handler = crashHandlers.get(crashType);
        if (handler != null) {
            return handler;
        }
        // Only CUSTOM_JAVA, JAVA and ANR get a handler. Any other type yields null, is not cached,
        // and is looked up again on every call.
        switch (crashType) {
            case CUSTOM_JAVA:
                handler = new CustomJavaCrashHandler(context, logCollector, extraCollector);
                break;
            case JAVA:
                handler = new JavaCrashHandler(context, logCollector, extraCollector);
                break;
            case ANR:
                handler = new AnrCrashHandler(context, logCollector, extraCollector);
                break;
        }
        if (handler != null) {
            crashHandlers.put(crashType, handler);
        }
        return handler;
    }

    public CrashBody assembleContext(com.bytedance.tea.crash.c crashType, CrashBody inputContext) {
        // A null type, like a type without a handler, returns the input body untouched.
        if (crashType == null) {
            return inputContext;
        }
        CrashHandler handler = getHandler(crashType);
        if (handler != null) {
            return handler.assemble(inputContext);
        }
        return inputContext;
    }
}
