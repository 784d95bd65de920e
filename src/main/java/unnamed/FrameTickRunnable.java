/*
 * Keeps TickClock.tickCount equal to the number of whole intervals elapsed since startTime, then
 * reposts itself to run at the next interval boundary.
 */
package unnamed;

import android.os.SystemClock;

final class FrameTickRunnable implements Runnable {

    FrameTickRunnable() {
    }

    @Override
    public void run() {
        long uptimeMillis = SystemClock.uptimeMillis();
        TickClock.tickCount.set((uptimeMillis - TickClock.startTime) / TickClock.tickInterval);
        long elapsedInTick = (SystemClock.uptimeMillis() - TickClock.startTime) % TickClock.tickInterval;
        long delay;
        // Example: with an interval of 100 and 97 ms into it, the count advances early and the
        // next run is 200 − 97 = 103 ms away.
        if (elapsedInTick >= 95) {
            TickClock.tickCount.incrementAndGet();
            delay = TickClock.tickInterval << 1;
        } else {
            delay = TickClock.tickInterval;
        }
        TickClock.handler.postDelayed(this, delay - elapsedInTick);
    }
}
