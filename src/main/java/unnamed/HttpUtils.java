/*
 * Static helpers: runOnUiThread queues work on a Handler bound to the main Looper, and
 * getNetFileName picks a download file name from the response headers or the request url.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * Main-thread posting and download file names for the OkGo-like callbacks.
 */
public class HttpUtils {
    /**
     * Created once at class load. post always queues, even on the main thread, so the runnable
     * runs later, never inline.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The name the server gives in Content-Disposition, else the last segment of the url path,
     * else "nofilename".
     */
    public static String getNetFileName(okhttp3.Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                // Splits on the first '=' only, so a value holding '=' stays whole. Example:
                // filename="a%20b.apk" gives the key filename and the value a b.apk after the
                // quotes are removed and the value is decoded.
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && "filename".equalsIgnoreCase(pair[0].trim())) {
                    String name = pair[1].trim().replace("\"", "");
                    try {
                        // Malformed escapes make decode throw; the name is then kept still
                        // encoded. URLDecoder also turns '+' into a space.
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (Exception ignored) {
                    }
                    // An empty name falls through to the next part and finally to the url.
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Without a slash, lastIndexOf gives -1 and the whole path is used; a trailing slash
        // leaves an empty name. Example: a url ending /d/app.apk?v=2 gives app.apk.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "nofilename" : name;
    }
}
