/*
 * Static state shared by a tick counter. The count is atomic so any thread can read it, the base
 * time is taken once when the class loads, and the handler runs posted work on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A coarse clock counting tickInterval-long ticks since startTime; a FrameTickRunnable posted on
 * handler keeps tickCount current.
 */
final class TickClock {
    static final AtomicLong tickCount = new AtomicLong();
    static final long startTime = SystemClock.uptimeMillis();
    /**
     * Given in ms, so 1 s of uptime after startTime is 10 ticks.
     */
    static final long tickInterval = 100;
    static final Handler handler = new Handler(Looper.getMainLooper());
}
