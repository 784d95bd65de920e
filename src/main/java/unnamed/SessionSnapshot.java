/*
 * Holds one play session's id and start time, and can turn them into event params at a given
 * moment.
 */
package unnamed;

import android.os.Bundle;

/**
 * A play session: its id and start time.
 */
class SessionSnapshot {
    final String sessionId;
    final long startTime;

    SessionSnapshot(String sessionId, long startTime) {
        this.sessionId = sessionId;
        this.startTime = startTime;
    }

    /**
     * The session's params at now, its duration capped at maxDuration ms; null before it started.
     */
    Bundle buildBundle(long now, long maxDuration) {
        if (now < startTime) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        // Example: startTime 1000, now 5000 and maxDuration 3000 give a duration of 3000. When now
        // equals startTime the duration is 0.
        bundle.putLong("duration", Math.min(now - startTime, maxDuration));
        return bundle;
    }
}
