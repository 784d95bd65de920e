/*
 * Static state shared by the main-thread block monitor. DispatchMonitor opens a dispatch by
 * setting dispatchStartTime and counting messages, and record appends formatted lines to a list
 * capped at 100.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State of the main-thread block monitor: the tick clock, the dispatch being aggregated, and the
 * last records (at most 100).
 */
final class BlockMonitor {
    static final AtomicLong clock = TickClock.tickCount;
    static long now;
    /**
     * A value of -1, or anything up to 0, means no dispatch is open; DispatchMonitor sets it from
     * the clock only when it is not positive.
     */
    static long dispatchStartTime = -1;
    static int messageCount;
    static boolean paused;
    static long lastCpuTime;
    static long lastUptime;
    static final List<String> records = new ArrayList<>();

    private BlockMonitor() {
    }

    static long cpuTime() {
        return SystemClock.currentThreadTimeMillis();
    }

    /**
     * Where the main thread is now: its stack.
     */
    static String currentMessage() {
        return Arrays.toString(Looper.getMainLooper().getThread().getStackTrace());
    }

    static synchronized void record(String message, long cpuTime, long uptime, long wallTicks, int type,
                                    int count, String line) {
        // The oldest line is dropped before adding, so the 101st record removes the first and the
        // size stays at 100.
        if (records.size() == 100) {
            records.remove(0);
        }
        records.add(type + " wall=" + wallTicks + " cpu=" + cpuTime + " uptime=" + uptime + " count=" + count
                + " " + line + " " + message);
    }
}
