/*
 * Covers the crash and log reporting pieces. CrashContextAssembly must fill a header and unique
 * key for each crash type. AnrTraceObserver and AnrManager turn trace file writes into reports,
 * and DispatchTimingPrinter times main looper dispatches. PeriodicUploader and PlaySessionReporter
 * send queued events, and RetryDelayCalculator is called as a binder interface. Several tests
 * write shared statics such as DispatchMonitor.originalPrinter, TickClock.tickCount,
 * LogEngine.headerProvider and SessionTracker.current, and reset them afterwards because other
 * tests read the same fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.FileObserver;
import android.os.IBinder;
import android.os.IInterface;

import com.bytedance.tea.crash.c;
import com.bytedance.tea.crash.h;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CrashLogPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachCrashTypeGetsHeaderAndUniqueKey() throws Exception {
        CrashContextAssembly.init(context);
        // Seeds aid 1128 and id 42; the finally block restores both so later tests see the old
        // values.
        h.a().a().put("aid", "1128");
        h.c().id = "42";
        try {
            for (c type : new c[]{c.JAVA, c.ANR, c.CUSTOM_JAVA}) {
                CrashBody body = CrashContextAssembly.getInstance().assembleContext(type,
                        new CrashBody(new JSONObject().put("crash_time", 123)));
                JSONObject header = body.getJson().getJSONObject("header");
                // The key joins android, the aid, the device id, crash_time and the type's suffix:
                // 1128, 42 and 123 give android_1128_42_123_ followed by type.a().
                assertEquals("android_1128_42_123_" + type.a(), header.getString("unique_key"));
                assertEquals("42", header.getString("device_id"));
                assertEquals("ss_app_log", body.getJson().getString("magic_tag"));
            }
            // Text that is not a number parses to 0 instead of throwing.
            assertEquals(0, CrashReportUtils.parseIntOrZero("x"));
        } finally {
            h.a().a().remove("aid");
            h.c().id = "0";
        }
    }

    @Test
    public void traceObserverReportsOncePerQuietTime() throws Exception {
        List<String> traces = new ArrayList<>();
        // Overrides handleTrace to record only its arguments, so the observer's decision can be
        // seen without any trace file being read.
        AnrManager recorder = new AnrManager() {
            @Override
            public void handleTrace(int code, String tracePath, int maxLines) {
                traces.add(code + " " + tracePath + " " + maxLines);
            }
        };
        AnrTraceObserver observer = new AnrTraceObserver(recorder, "/data/anr/", FileObserver.CLOSE_WRITE);
        // Robolectric's SystemClock.sleep ends the cooldown at once, under this lock: holding it keeps the cooldown on
        synchronized (ShadowPausedSystemClock.class) {
            observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
            observer.onEvent(FileObserver.CLOSE_WRITE, "traces.txt");
        }
        // The second event inside the cooldown is dropped. The one report carries code 200, the
        // watched folder joined with the file name, and a limit of 80 lines.
        assertEquals(Arrays.asList("200 /data/anr/traces.txt 80"), traces);

        File trace = new File(context.getCacheDir(), "traces.txt");
        try (FileWriter writer = new FileWriter(trace)) {
            writer.write("\"main\" prio=5 tid=1 Blocked\n  at unnamed.Foo.bar(Foo.java:1)\n");
        }
        CrashContextAssembly.init(context);
        AnrManager manager = new AnrManager();
        // A limit of 1 keeps only the first line of the trace, newline included, and that line is
        // what the data field must hold.
        manager.handleTrace(200, trace.getPath(), 1);
        assertEquals("anr", manager.lastReport.getJson().getString("crash_type"));
        assertEquals("\"main\" prio=5 tid=1 Blocked\n", manager.lastReport.getJson().getString("data"));
    }

    @Test
    public void dispatchPrinterTimesDispatchesRecordsBlocksAndChainsThePreviousPrinter() {
        List<String> chained = new ArrayList<>();
        LooperMessagePrinter looperPrinter = new LooperMessagePrinter();
        // Installed as the previous printer so the test can see every line forwarded, while
        // LooperMessagePrinter still receives the same lines.
        DispatchMonitor.originalPrinter = line -> {
            chained.add(line);
            looperPrinter.println(line);
        };
        DispatchTimingPrinter printer = new DispatchTimingPrinter();
        // The tick count is 1 at the start of the dispatch and 4 at its end, with 150 ms of clock
        // in between.
        TickClock.tickCount.set(1);
        printer.println(">>>>> Dispatching to Handler (h) {1} null: 1");
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        TickClock.tickCount.set(4);
        printer.println("<<<<< Finished to Handler (h) {1} null");
        // The statics are reset before any assert, so a failing assert cannot leave them set for
        // other tests.
        DispatchMonitor.originalPrinter = null;
        TickClock.tickCount.set(0);
        assertEquals(2, chained.size());
        // The 150 ms dispatch counts as slow and is stored with its duration in front of the
        // finished line.
        assertTrue(DispatchMonitor.getInstance().slowDispatches.contains("150ms <<<<< Finished to Handler (h) {1} null"));
        // one message over 3 ticks: type 8, and the dispatch is closed
        assertTrue(BlockMonitor.records.get(BlockMonitor.records.size() - 1).startsWith("8 wall=3 "));
        // -1 shows that no dispatch is left open after the finished line.
        assertEquals(-1, BlockMonitor.dispatchStartTime);
    }

    @Test
    public void uploaderSendsPackedEventsAndWaitsAnInterval() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Captures each posted body whole: with the \A delimiter, Scanner returns the entire
        // stream as one token.
        server.createContext("/log", exchange -> {
            bodies.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            JsonUtil source = new JsonUtil();
            source.events.add(new JSONObject().put("event", "launch"));
            // Points the uploader at the local server on its randomly chosen port.
            source.appConfig.sendUrls = new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/log"};
            LogHeader header = new LogHeader(new JSONObject().put("aid", 1128));
            LogEngine.headerProvider = new HeaderProvider() {
                @Override
                public LogHeader getHeader() {
                    return header;
                }

                @Override
                public JSONObject getExtra() {
                    return null;
                }
            };
            LogStorage storage = new LogStorage();
            PeriodicUploader uploader = new PeriodicUploader(context, storage, new UploadConfig(), source);
            long delay = uploader.computeNextDelay();
            // the first run packs the event; the pack goes out on the next run
            assertTrue(bodies.isEmpty());
            // performRequest answers true once the pack has been posted.
            assertTrue(uploader.performRequest());

            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0), bodies.get(0).contains("launch") && bodies.get(0).contains("1128"));
            // A pack that was sent is removed from storage.
            assertTrue(storage.getPendingPacks().isEmpty());
            // The delay must fall in the range (50000, 60000] ms.
            assertTrue(String.valueOf(delay), delay > 50000 && delay <= 60000);
        } finally {
            LogEngine.headerProvider = null;
            server.stop(0);
        }
    }

    @Test
    public void playSessionIsLoggedAndAPendingEventSent() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        JsonUtil source = new JsonUtil();
        JSONObject event = new JSONObject().put("event", "play");
        source.events.add(event);
        // A session that began a second ago, so the reporter has a current play session to log.
        SessionTracker.current = new SessionSnapshot("s1", System.currentTimeMillis() - 1000);
        PlaySessionReporter reporter = new PlaySessionReporter(context, source, json -> sent.add(json));
        long delay = reporter.computeNextDelay();
        // Cleared right after the call so the static does not leak into other tests.
        SessionTracker.current = null;

        // The sender got the queued event exactly once. JSONObject compares by identity, so this
        // must be the same object that was queued.
        assertEquals(Arrays.asList(event), sent);
        assertTrue(String.valueOf(delay), delay > 50000 && delay <= 60000);
    }

    @Test
    public void retryDelayCalculatorWorksLocallyAndThroughTheProxy() throws Exception {
        RetryDelayCalculator.Stub local = new RetryDelayCalculator.Stub() {
            @Override
            public long computeDelay(int errorCode, int currentRetryCount) {
                // Returns errorCode × 1000 plus the retry count, so (3, 2) gives 3002.
                return errorCode * 1000L + currentRetryCount;
            }
        };
        IBinder remote = new RetryDelayCalculator.Stub() {
            @Override
            public long computeDelay(int errorCode, int currentRetryCount) {
                return errorCode * 1000L + currentRetryCount;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes asInterface build a proxy instead of handing back the stub,
                // so the call below goes through transact and onTransact.
                return null;
            }
        };
        // For a local stub, asInterface returns the object itself.
        assertSame(local, RetryDelayCalculator.Stub.asInterface(local));
        assertEquals(3002L, RetryDelayCalculator.Stub.asInterface(remote).computeDelay(3, 2));
    }
}
