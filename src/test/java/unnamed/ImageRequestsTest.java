/*
 * Tests image and JSON requests against a local HttpServer started before each test and stopped
 * after it. The server counts every request, waits on gate, then returns the PNG of a blank 8×8
 * bitmap for .png paths and 404 otherwise. Listener records callbacks as text, and waitFor polls
 * them while idling the paused main looper so posted results arrive. The tests check that
 * ImageLoader merges callers of one URL into one request and serves later callers from cache. They
 * also cover errors, RemoteImageView loading and JsonArrayRequest charsets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.r;
import com.bytedance.sdk.adnet.core.s;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestsTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private byte[] png;
    /**
     * Volatile because the server thread reads it while a test swaps it. A count of 0 lets
     * requests through at once, and a count of 1 holds them until countDown.
     */
    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only .png paths exist, so missing.jpg gets a 404 with no body.
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Listener implements ImageLoader.ImageListener {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer container, boolean isCached) {
            // The bitmap is checked for null because a container can arrive without one, which is
            // recorded as empty.
            events.add(container.getBitmap() != null ? "bitmap cached=" + isCached : "empty");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void a(s<Bitmap> response) {
        }

        @Override
        public void b(s<Bitmap> response) {
        }
    }

    private static void waitFor(List<String> events, int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms. Each round also idles the main looper by 60 ms, since results
        // are posted there.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        }
    }

    @Test
    public void callersOfOneImageShareOneRequestAndLaterOnesGetTheCachedBitmap() throws Exception {
        ImageLoader loader = new ImageLoader(new r(), null);
        Listener first = new Listener();
        Listener second = new Listener();
        // Closing the gate holds the first request on the server, so the second call arrives while
        // it is still in flight.
        gate = new java.util.concurrent.CountDownLatch(1);
        loader.get(url("/a.png"), first);
        // Waits until the server has actually received the first request.
        for (int i = 0; i < 500 && requests.get() == 0; i++) {
            Thread.sleep(10);
        }
        loader.get(url("/a.png"), second);
        // Gives the second call time to reach the loader before the gate opens.
        Thread.sleep(200);
        gate.countDown();
        waitFor(first.events, 2);
        waitFor(second.events, 2);
        // One server hit served two callers, and both got a bitmap that was not taken from cache.
        assertEquals(1, requests.get());
        assertEquals("bitmap cached=false", first.events.get(1));
        assertEquals("bitmap cached=false", second.events.get(1));

        Listener third = new Listener();
        loader.get(url("/a.png"), third);
        waitFor(third.events, 2);
        // The third call is answered from cache: start, then cached=true, and the server count
        // stays at 1.
        assertEquals(java.util.Arrays.asList("start", "bitmap cached=true"), third.events);
        assertEquals(1, requests.get());
    }

    @Test
    public void twoCallersAtTheSameTimeShareOneRequest() throws Exception {
        ImageLoader loader = new ImageLoader(new r() {
            @Override
            public <T> void a(Request<T> request) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                super.a(request);
            }
        }, null);
        Listener first = new Listener();
        Listener second = new Listener();
        loader.get(url("/b.png"), first);
        loader.get(url("/b.png"), second);
        waitFor(first.events, 2);
        waitFor(second.events, 2);
        assertEquals(java.util.Arrays.asList("start", "bitmap cached=false"), first.events);
        assertEquals(java.util.Arrays.asList("start", "bitmap cached=false"), second.events);
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailedImageReportsAnError() throws Exception {
        Listener listener = new Listener();
        new ImageLoader(new r(), null).get(url("/missing.jpg"), listener);
        waitFor(listener.events, 2);
        assertEquals(java.util.Arrays.asList("start", "error"), listener.events);
    }

    @Test
    public void aRemoteImageViewShowsItsImageOnceLaidOut() throws Exception {
        // Every request gets the PNG straight from this lambda. Because of NoCache and an image
        // cache that never holds anything, the bitmap must come through the network path.
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(200, png, false, 0, Collections.emptyList()));
        queue.start();
        RemoteImageView view = new RemoteImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        view.setImageUrl("http://images.test/a.png", new com.android.volley.toolbox.ImageLoader(queue, new com.android.volley.toolbox.ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        }));
        // Measures and lays out the view at 8×8, since the image is expected only after layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 8, 8);
        // Polls up to 300 times, idling the main looper 110 ms per round, until the drawable is a
        // bitmap.
        for (int i = 0; i < 300 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(110));
        }
        queue.stop();
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aJsonArrayBodyIsParsedWithItsCharset() throws Exception {
        JsonArrayRequest request = new JsonArrayRequest("http://api.test/list", null, null);
        // é is a single byte in ISO-8859-1 and is not valid UTF-8 on its own, so the header's
        // charset must be honoured to read it back.
        byte[] body = "[\"é\",2]".getBytes(StandardCharsets.ISO_8859_1);
        com.android.volley.Response<JSONArray> response = request.parseNetworkResponse(new NetworkResponse(200, body,
                Collections.singletonMap("Content-Type", "application/json; charset=ISO-8859-1"), false));
        assertNotNull(response.result);
        assertEquals("é", response.result.getString(0));
    }
}
