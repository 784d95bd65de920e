/*
 * Turns a marker request header into OkHttp's FORCE_CACHE before the request goes on down the
 * chain.
 */
package unnamed;

import com.garrilix.network.ApiClient;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带ApiClient.FORCE_CACHE_KEY请求头的请求只读缓存
 */
public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(ApiClient.FORCE_CACHE_KEY) != null) {
            // The marker is removed so it never reaches the server; with FORCE_CACHE, OkHttp
            // answers with a 504 when nothing is cached.
            request = request.newBuilder()
                    .removeHeader(ApiClient.FORCE_CACHE_KEY)
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        return chain.proceed(request);
    }
}
