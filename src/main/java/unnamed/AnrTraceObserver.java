/*
 * Watches a path through FileObserver and, when a file whose name contains "trace" finishes being
 * written, passes its path under /data/anr/ to AnrManager.handleTrace. After each hand-off, events
 * are ignored for 5 seconds until a CooldownThread sleeps and re-arms the ready flag shared with
 * onEvent.
 */
package unnamed;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

public class AnrTraceObserver extends FileObserver {

    private final AnrManager anrManager;

    /**
     * 监听 trace 文件写入完成，通知 AnrManager 后冷却 5 秒再继续响应
     */
    public AnrTraceObserver(AnrManager anrManager, String path, int mask) {
        super(path, mask);
        if (anrManager == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("params is not right path is null or ANRManager is null");
        }
        this.anrManager = anrManager;
    }

    private final int cooldownMillis = 5000;
    /**
     * Volatile because onEvent clears it and CooldownThread sets it again on another thread.
     */
    private volatile boolean ready = true;


    @Override
    public void onEvent(int event, String path) {
        if (ready && event == FileObserver.CLOSE_WRITE) {
            if (!TextUtils.isEmpty(path) && path.contains("trace") && anrManager != null) {
                // Cleared before the handler call, so CLOSE_WRITE events arriving during handling
                // or the cooldown are dropped, not queued.
                ready = false;
                anrManager.handleTrace(200, "/data/anr/" + path, 80);
                new CooldownThread(cooldownMillis).start();
            }
        }
    }


    private final class CooldownThread extends Thread {

        private int sleepMillis = 0;

        CooldownThread(int cooldownMillis) {
            this.sleepMillis = cooldownMillis;
        }

        @Override
        public void run() {
            SystemClock.sleep(sleepMillis);
            ready = true;
        }

    }
}
