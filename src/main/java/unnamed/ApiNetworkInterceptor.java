/*
 * Strips the marker header from the outgoing request and rewrites the response's cache headers
 * from its value, so OkHttp can store that response.
 */
package unnamed;

import com.garrilix.network.ApiClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带ApiClient.CACHE_RESPONSE_KEY请求头（值为秒数）的请求，其响应按该时长缓存
 */
public class ApiNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The value is used without parsing, e.g. "60" becomes "public, max-age=60".
        String maxAge = request.header(ApiClient.CACHE_RESPONSE_KEY);
        if (maxAge == null) {
            return chain.proceed(request);
        }
        // The marker is taken off before sending, so the server never sees it.
        Response response = chain.proceed(request.newBuilder().removeHeader(ApiClient.CACHE_RESPONSE_KEY).build());
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + maxAge)
                .build();
    }
}
