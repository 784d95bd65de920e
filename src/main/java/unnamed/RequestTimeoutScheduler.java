/*
 * Every instance shares one main-looper Handler, and schedule posts a RequestTimeoutTask for the
 * held task after the given delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Arms a RequestTimeoutTask for an anet request: after the timeout it ends the task unless the
 * task has finished by then.
 */
class RequestTimeoutScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    final UnifiedRequestTask task;

    RequestTimeoutScheduler(UnifiedRequestTask task) {
        this.task = task;
    }

    void schedule(long timeoutMillis) {
        // The delay is in milliseconds, and the timeout task runs on the main thread.
        handler.postDelayed(new RequestTimeoutTask(this), timeoutMillis);
    }
}
