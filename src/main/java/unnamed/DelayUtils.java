/*
 * Each postDelayed makes a new Handler on the main looper, so callers need no handler of their own
 * and can post from any thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * postDelayed runs on the main thread (callers touch views); execute hands work to the thread pool.
 */
public class DelayUtils {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        ThreadExecutor.execute(runnable);
    }
}
