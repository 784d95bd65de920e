/*
 * Turns the throwable into its full stack trace string and logs it under the tag ErrorReporter;
 * nothing is rethrown.
 */
package unnamed;

import com.garrilix.utils.LogUtil;

import android.util.Log;

/**
 * Logs errors that library-like pieces catch and do not rethrow.
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        LogUtil.logError("ErrorReporter", Log.getStackTraceString(throwable));
    }
}
