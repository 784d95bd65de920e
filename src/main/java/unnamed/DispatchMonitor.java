/*
 * A singleton fed by the looper's printer. onDispatchStart records the start uptime and updates
 * BlockMonitor, and onDispatchFinish measures the elapsed time, then logs and stores it when it is
 * slow.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Printer;

import com.garrilix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Times each main-looper dispatch between its start and finish lines and keeps the slow ones
 * (100 ms and more, at most 100 of them).
 */
final class DispatchMonitor {
    static Printer originalPrinter;
    static Printer monitorPrinter;
    private static final DispatchMonitor instance = new DispatchMonitor();
    final List<String> slowDispatches = new ArrayList<>();
    /**
     * -1 means no dispatch is being timed.
     */
    private long startUptime = -1;

    static DispatchMonitor getInstance() {
        return instance;
    }

    synchronized void onDispatchStart(String line) {
        startUptime = SystemClock.uptimeMillis();
        // Opens the block monitor's dispatch, which LooperMessagePrinter closes.
        if (BlockMonitor.dispatchStartTime <= 0) {
            BlockMonitor.dispatchStartTime = BlockMonitor.clock.get();
        }
        BlockMonitor.messageCount++;
    }

    synchronized void onDispatchFinish(String line) {
        // A finish without a matching start is ignored.
        if (startUptime < 0) {
            return;
        }
        long cost = SystemClock.uptimeMillis() - startUptime;
        startUptime = -1;
        // For example, a start at 5000 and a finish at 5150 give 150, stored as 150ms followed by
        // the line; a cost of 99 would be dropped.
        if (cost >= 100) {
            if (slowDispatches.size() == 100) {
                slowDispatches.remove(0);
            }
            slowDispatches.add(cost + "ms " + line);
            LogUtil.logError("DispatchMonitor", cost + "ms " + line);
        }
    }
}
