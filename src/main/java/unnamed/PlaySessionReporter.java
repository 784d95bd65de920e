/*
 * A RetryDelayStrategy task. On each run it logs the current play session through AppLog and
 * flushes, then sends any pending events built by the data source. The next run is due 60000 ms
 * after the last send attempt, the single retry interval is also 60000 ms, and canRun reports
 * false.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONObject;

class PlaySessionReporter extends RetryDelayStrategy {
    private long lastSendTime;
    private final EventSender eventSender;
    private final JsonUtil dataSource;
    private static final long[] intervals = new long[]{60000};

    PlaySessionReporter(Context context, JsonUtil dataSource, EventSender eventSender) {
        super(context);
        this.eventSender = eventSender;
        this.dataSource = dataSource;
    }

    @Override
    long getNextTime() {
        // lastSendTime starts at 0, so before any send this is 60000, a time long past, and the
        // task counts as due at once.
        return lastSendTime + 60000;
    }

    @Override
    boolean canRun() {
        return false;
    }

    @Override
    String getTag() {
        return "p";
    }

    @Override
    long[] getRetryIntervals() {
        return intervals;
    }

    @Override
    public boolean performRequest() {
        final long now = System.currentTimeMillis();
        final SessionSnapshot sessionSnapshot = SessionTracker.getCurrent();
        if (sessionSnapshot != null) {
            final Bundle sessionBundle = sessionSnapshot.buildBundle(now, 50000);
            if (sessionBundle != null) {
                AppLog.onEventV3("play_session", sessionBundle);
                AppLog.flush();
            }
        }
        boolean isSuccess = false;
        // With no pending events nothing is sent, false is returned and lastSendTime stays
        // unchanged.
        if (this.dataSource.getCount() != 0) {
            JSONObject jToSend = this.dataSource.buildEvent();
            if (jToSend == null) {
                com.bytedance.embedapplog.util.h.a(null);
            } else {
                isSuccess = this.eventSender.send(jToSend);
                // Set whether or not send succeeded, so a failed send still pushes the next run 60
                // s later.
                this.lastSendTime = System.currentTimeMillis();
            }
        }
        return isSuccess;
    }
}
