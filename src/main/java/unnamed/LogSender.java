/*
 * Sends a packed log batch as a JSON POST over one shared OkHttpClient, trying the addresses in
 * array order and stopping at the first 200.
 */
package unnamed;

import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a log pack to each address in turn until one answers 200; gives the last status (0 when no
 * address answered).
 */
class LogSender {
    /**
     * A single client serves every send, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static int send(String[] urls, String data, UploadConfig config) {
        int status = 0;
        for (String url : urls) {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)).build();
            // Try-with-resources closes the response, which OkHttp needs in order to release the
            // connection.
            try (Response response = client.newCall(request).execute()) {
                status = response.code();
            } catch (Exception e) {
                ErrorReporter.report(e);
                // A thrown call counts as status 0. An empty urls array also returns 0, and so
                // does a run over [a, b] where a answers 500 and b throws.
                status = 0;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                break;
            }
        }
        return status;
    }
}
