/*
 * Drives the download and cookie pieces built around OkHttp and OkGo's model types without a
 * network, because an interceptor answers every call in process. Downloads run a RequestTask
 * through TaskRunnable on the test thread, and callbacks posted to the main thread are released by
 * idling Robolectric's main looper. The Recorder subclass turns each callback into a string so a
 * test can assert the exact order of start, progress, success or error, and finish. Cookie tests
 * save through one store or DAO call and read back through another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.lzy.okgo.cookie.SerializableCookie;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkGoPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final HttpUrl url = HttpUrl.get("http://files.test/apk/app.apk");

    /** A client whose calls are answered locally with the given body and header. */
    private static OkHttpClient answering(final byte[] body, final String header, final String value) {
        // The interceptor builds the response itself and never calls chain.proceed, so no
        // connection is opened; the 200 status, one header and the body are everything a test
        // controls.
        return new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").header(header, value)
                .body(ResponseBody.create(MediaType.get("application/octet-stream"), body)).build()).build();
    }

    /**
     * Records callbacks in arrival order and keeps the delivered file or the failure for the
     * assertions.
     */
    private static class Recorder extends FileDownloadCallback {
        final List<String> events = new ArrayList<>();
        File file;
        Throwable error;

        Recorder(String folder) {
            // The second argument is null; the download test then expects the file to be named
            // after the URL's last segment, app.apk.
            super(folder, null);
        }

        @Override
        public void onRequestStart(com.lzy.okgo.request.base.Request<File, ? extends com.lzy.okgo.request.base.Request> request) {
            events.add("start");
        }

        @Override
        public void onDownloadProgress(Progress progress) {
            events.add("progress " + progress.currentSize + "/" + progress.totalSize);
        }

        @Override
        public void onSuccessResponse(com.lzy.okgo.model.Response<File> response) {
            file = response.body();
            events.add("success");
        }

        @Override
        public void onErrorResponse(com.lzy.okgo.model.Response<File> response) {
            error = response.getException();
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void cookiesAreKeptInPreferencesAndExpiredOnesDropped() {
        Cookie sid = Cookie.parse(url, "sid=abc; Max-Age=3600");
        // expiresAt(1) is one millisecond after the epoch, so this cookie has already expired and
        // must not come back.
        Cookie old = new Cookie.Builder().name("old").value("x").domain("files.test").expiresAt(1).build();
        new PersistentCookieStore(context).saveCookies(url, Arrays.asList(sid, old));

        // A fresh store instance loads, so the cookie must have been persisted rather than held by
        // the first instance.
        List<Cookie> loaded = new PersistentCookieStore(context).loadCookies(url);
        assertEquals(1, loaded.size());
        assertEquals("abc", loaded.get(0).value());
    }

    @Test
    public void theCookieTableKeepsOneRowPerCookie() {
        CookieDao.setContext(context);
        CookieDao dao = CookieDao.getInstance();
        // Both cookies share host and name, so the second replace overwrites the first row and
        // value 2 is what remains.
        dao.replace(new SerializableCookie(url.host(), Cookie.parse(url, "sid=1")));
        dao.replace(new SerializableCookie(url.host(), Cookie.parse(url, "sid=2")));

        List<SerializableCookie> rows = dao.query(SerializableCookie.HOST + "=?", url.host());
        assertEquals(1, rows.size());
        assertEquals("2", rows.get(0).getCookie().value());
    }

    @Test
    public void aDownloadIsWrittenToItsFolderWithProgressAndDeliveredOnTheUiThread() {
        File folder = new File(context.getCacheDir(), "download");
        Recorder callback = new Recorder(folder.getPath());
        // The first argument is null, and the call is answered with a 10000-byte body and an
        // unrelated header.
        RequestTask<File> task = new RequestTask<>(null, answering(new byte[10000], "X-Any", "1").newCall(new Request.Builder().url(url).build()), callback);

        // run() performs the download on the test thread; anything posted to the main thread waits
        // until the looper is idled on the next line.
        new TaskRunnable(task).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new File(folder, "app.apk"), callback.file);
        assertEquals(10000, callback.file.length());
        // With the full body of 10000 bytes, exactly one progress event reports 10000 of 10000.
        assertEquals(Arrays.asList("start", "progress 10000/10000", "success", "finish"), callback.events);
    }

    @Test
    public void aServerFileNameLeavingTheFolderIsRefused() {
        Recorder callback = new Recorder(new File(context.getCacheDir(), "download").getPath());
        // Content-Disposition names ../evil.sh, which would resolve outside the download folder;
        // the task must fail with an IOException instead of writing it.
        OkHttpClient client = answering(new byte[10], "Content-Disposition", "attachment; filename=\"../evil.sh\"");
        new TaskRunnable(new RequestTask<>(null, client.newCall(new Request.Builder().url(url).build()), callback)).run();

        assertTrue(callback.error instanceof IOException);
        // Only start and error are expected, with neither success nor finish recorded.
        assertEquals(Arrays.asList("start", "error"), callback.events);
    }

    @Test
    public void aBitmapResponseIsDecoded() throws Throwable {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 20 PNG serves as the body; checking the width shows it was decoded, not just
        // returned non-null.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Response response = answering(png.toByteArray(), "X-Any", "1").newCall(new Request.Builder().url(url).build()).execute();

        // The empty braces create an anonymous subclass to call parseResponse on.
        Bitmap bitmap = new BitmapRequestCallback() {
        }.parseResponse(response);
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
    }

    @Test
    public void eachDeliveryGivesTheResponseThenFinishes() {
        Recorder callback = new Recorder(null);
        RequestTask<File> task = new RequestTask<>(null, null, callback);
        // Each of the three runnables runs directly on the same successful response and yields
        // success then finish, six events in all.
        com.lzy.okgo.model.Response<File> response = com.lzy.okgo.model.Response.success(false, new File("x"), null, null);
        new ResponseDeliveryRunnable(task, response).run();
        new ResponseFinishRunnable(task, response).run();
        new CallbackDispatcher(task, response).run();
        assertEquals(Arrays.asList("success", "finish", "success", "finish", "success", "finish"), callback.events);
    }
}
