/*
 * Bundles one request's sequence id, callback, statistics and cancellable call. The finished flag
 * is atomic so that the answer path and a timeout can race to claim it.
 */
package unnamed;

import anet.channel.statist.RequestStatistic;
import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One anet request in flight: whoever finishes it first (answer or RequestTimeoutTask) sets
 * finished; cancelTask cancels its running call.
 */
class UnifiedRequestTask {
    final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Each task gets its own RequestStatistic through Config.
     */
    final Config config = new Config();
    final String seq;
    final Callback callback;
    private final CancelableRunnable call;

    UnifiedRequestTask(String seq, CancelableRunnable call, Callback callback) {
        this.seq = seq;
        this.call = call;
        this.callback = callback;
    }

    void cancelTask() {
        // Only cancels the call; finished is left unchanged.
        call.cancel();
    }

    static class Config {
        final RequestStatistic statistic = new RequestStatistic();
    }

    interface Callback {
        void onFinish(DefaultFinishEvent event);
    }
}
