/*
 * Exercises background execution helpers and the runnables that carry work between components.
 * ThreadExecutor runs tasks on a shared pool, and SafeRunnable wraps a LogFileCleaner whose
 * RequestExecutor decides which logs stay. CacheCleanupTask loops through hooks placed in static
 * AppUtils fields, while DownloadManager and TaskStack are driven by small runnables and direct
 * calls. Results are gathered in lists or atomic references and compared with the expected order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.socialbase.downloader.f.c;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ThreadsAndRunnablesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void workAndDelayedWorkRunOnTheSharedPool() throws Exception {
        // Counts down once for the immediate task and once for the delayed one.
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<String> now = new AtomicReference<>();
        AtomicReference<String> later = new AtomicReference<>();
        ThreadExecutor.execute(() -> {
            now.set(Thread.currentThread().getName());
            done.countDown();
        });
        ThreadExecutor.executeDelayed(() -> {
            later.set(Thread.currentThread().getName());
            done.countDown();
        }, 500);
        Thread.sleep(100);
        // The delayed task is expected to run once Robolectric's clock has moved the full 500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Threads of a default pool are named pool-N-thread-M, so the prefix shows both tasks ran
        // off the test thread.
        assertTrue(now.get(), now.get().startsWith("pool-"));
        assertTrue(later.get(), later.get().startsWith("pool-"));
    }

    @Test
    public void oldLogsAreCleanedExceptTodaysAndAnInvalidNewestOne() throws Exception {
        File dir = new File(context.getCacheDir(), "logs");
        dir.mkdirs();
        // Today's log name uses the yyyyMMdd pattern, the same form as the two older names.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        for (String name : Arrays.asList("20200101.log", "20200102.log", today)) {
            FileWriter writer = new FileWriter(new File(dir, name));
            writer.write("crash");
            writer.close();
        }
        List<String> judged = new ArrayList<>();
        // The executor rejects every response it is asked about and records it, so each judged log
        // counts as invalid.
        new SafeRunnable(new LogFileCleaner(dir.getPath(), new RequestExecutor() {
            @Override
            public ApiResponse execute(ApiRequest request) {
                return null;
            }

            @Override
            public boolean isValid(String response) {
                judged.add(response);
                return false;
            }
        })).run();

        // Exactly one response is judged and rejected. The listing keeps 20200102.log and today's
        // file, while 20200101.log is gone.
        assertEquals(Arrays.asList("{\"type\":\"id\",\"error\":\"crash\"}"), judged);
        assertEquals(Arrays.asList("20200102.log", today), sorted(dir.list()));
        // a failing clean is logged, not thrown
        new SafeRunnable(new LogFileCleaner(dir.getPath(), null)).run();
    }

    /**
     * File.list() gives no fixed order, so the names are sorted before comparing.
     */
    private static List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void aCleanupRunsUntilNoResidueIsLeft() {
        List<String> cleaned = new ArrayList<>();
        List<String> residues = new ArrayList<>(Arrays.asList("b.pkg", "c.pkg"));
        // Replaces the static hooks: the cleaner records each package, and the finder hands out
        // the queued residues followed by an empty string.
        AppUtils.cleaner = (ctx, packageName) -> cleaned.add(packageName);
        AppUtils.residualFinder = ctx -> residues.isEmpty() ? "" : residues.remove(0);

        // Cleans a.pkg, then b.pkg and c.pkg as the finder yields them, and stops when it gets the
        // empty string.
        new CacheCleanupTask("a.pkg", context).run();
        assertEquals(Arrays.asList("a.pkg", "b.pkg", "c.pkg"), cleaned);
    }

    @Test
    public void downloadUpdatesAndTasksReachTheManagersListenerAndHandler() {
        List<String> seen = new ArrayList<>();
        // The first listener gets updates and the second gets tasks; each records a prefix and
        // info.qa().
        DownloadManager manager = new DownloadManager(info -> seen.add("update " + info.qa()), info -> seen.add("task " + info.qa()));
        c info = new c(7, "http://files.test/a.apk", true, 0, 100, 1);
        // Each runnable reaches a different listener, in the order they are run.
        new DownloadUpdateRunnable(manager, info).run();
        new DispatchRunnable(manager, info).run();
        assertEquals(Arrays.asList("update 7", "task 7"), seen);
    }

    @Test
    public void clearingTheStackReleasesTheCommandsStillOnIt() {
        TaskStack stack = new TaskStack();
        Command popped = new Command();
        Command kept = new Command();
        Command.Listener listener = new Command.Listener() {
            @Override
            public void onConfirm(Command command) {
            }

            @Override
            public void onCancel(Command command) {
            }
        };
        popped.listener = listener;
        kept.listener = listener;
        stack.push(kept);
        stack.push(popped);
        // Pop removes popped before clearing, so clearAll only reaches kept.
        stack.pop();
        stack.clearAll();

        assertTrue(stack.isEmpty());
        // clearAll nulls the listener of each command still on the stack and leaves a popped
        // command untouched.
        assertNull(kept.listener);
        assertFalse(popped.listener == null);
    }
}
