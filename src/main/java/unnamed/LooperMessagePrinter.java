/*
 * On each println, measures the time since BlockMonitor.dispatchStartTime and assigns a type from
 * that wall time and messageCount. It records the result unless monitoring is paused, then resets
 * the shared counters for the next dispatch.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Printer;

final class LooperMessagePrinter implements Printer {
    @Override
    public void println(String x) {
        BlockMonitor.now = BlockMonitor.clock.get();

        // 判断消息是否开始处理
        if (BlockMonitor.dispatchStartTime <= 0) return;

        long wallTime = BlockMonitor.now - BlockMonitor.dispatchStartTime;
        if (wallTime <= 0) return;

        long cpuNow = BlockMonitor.cpuTime();
        long uptimeNow = SystemClock.uptimeMillis();

        // type stays 0 when messageCount is below 1. For example, wallTime 1 with count 3 gives 9,
        // and wallTime 5 with count 1 gives 8.
        int type = 0;

        if (wallTime == 1 && BlockMonitor.messageCount > 1) {
            type = 9;
        } else if (wallTime == 1 && BlockMonitor.messageCount == 1) {
            type = 2;
        } else if (wallTime > 1 && BlockMonitor.messageCount > 1) {
            type = 4;
        } else if (wallTime > 1 && BlockMonitor.messageCount == 1) {
            type = 8;
        }

        if (!BlockMonitor.paused) {
            BlockMonitor.record(BlockMonitor.currentMessage(),
                    cpuNow - BlockMonitor.lastCpuTime, uptimeNow - BlockMonitor.lastUptime,
                    wallTime, type, BlockMonitor.messageCount, x);
        }

        // The resets make later calls return early until dispatchStartTime is set positive again.
        // They also base the next CPU and uptime deltas on this moment.
        BlockMonitor.lastCpuTime = cpuNow;
        BlockMonitor.lastUptime = uptimeNow;
        BlockMonitor.messageCount = 0;
        BlockMonitor.dispatchStartTime = -1;
    }
}
