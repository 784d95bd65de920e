/*
 * Exercises two small networking pieces under Robolectric. RequestTimeoutScheduler must cancel a
 * UnifiedRequestTask that has not finished once its delay runs out on the main looper, and report
 * it with code -202. BodyHandlerWrapper must pass reads through to a BodyHandler, or act as an
 * empty body when given null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnetPiecesTest {

    /**
     * Runnable whose run does nothing and whose cancel only sets a flag, so the test can see
     * whether the timeout reached it.
     */
    private static class Call implements CancelableRunnable {
        boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
        }
    }

    @Test
    public void aRequestStillRunningAtItsTimeoutIsCancelledAndFinishedWithMinus202() {
        List<DefaultFinishEvent> events = new ArrayList<>();
        Call slow = new Call();
        UnifiedRequestTask slowTask = new UnifiedRequestTask("seq1", slow, events::add);
        Call quick = new Call();
        UnifiedRequestTask quickTask = new UnifiedRequestTask("seq2", quick, events::add);
        new RequestTimeoutScheduler(slowTask).schedule(1000);
        new RequestTimeoutScheduler(quickTask).schedule(1000);
        // Marked finished before the clock moves, so when its timeout fires it must be left alone,
        // with no cancel and no event.
        quickTask.finished.set(true);

        // Advancing the paused main looper by exactly the scheduled 1000 ms runs both timeout
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(slow.cancelled);
        assertFalse(quick.cancelled);
        // Only the slow task produced a finish event, and it carries -202 both as its HTTP code
        // and in its statistics.
        assertEquals(1, events.size());
        assertEquals(-202, events.get(0).getHttpCode());
        assertEquals(-202, slowTask.config.statistic.statusCode);
    }

    @Test
    public void theBinderBodyReadsFromItsHandlerAndAMissingOneIsAnEmptyFinishedBody() throws Exception {
        BodyHandlerWrapper wrapper = new BodyHandlerWrapper(new BodyHandler() {
            private boolean read;

            @Override
            public boolean isFinished() {
                return read;
            }

            @Override
            public int read(byte[] buffer) {
                // Writes one byte into a two-byte buffer, so the second slot must still be 0
                // afterwards.
                buffer[0] = 7;
                read = true;
                return 1;
            }
        });
        byte[] buffer = new byte[2];
        assertFalse(wrapper.o());
        assertEquals(1, wrapper.read(buffer));
        assertArrayEquals(new byte[]{7, 0}, buffer);
        assertTrue(wrapper.o());

        // A null handler gives a body that reads 0 bytes.
        BodyHandlerWrapper empty = new BodyHandlerWrapper(null);
        assertTrue(empty.o());
        assertEquals(0, empty.read(buffer));
    }
}
