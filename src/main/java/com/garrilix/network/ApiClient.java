/*
 * Builds the Retrofit ApiService over an OkHttpClient set up with interceptors, 60-second
 * timeouts, a 10 MiB disk cache and, when the bundled key store loads, the SslUtils socket
 * factory. There is one ApiClient from getInstance, but getApi assembles a fresh client, cache and
 * service on every call. The Gson instance is created once and reused. ResponseUnwrapper maps a
 * QdResponse stream, turning a failed envelope into HttpErrorException and otherwise yielding the
 * payload.
 */
package com.garrilix.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrilix.base.AppApplication;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.functions.Function;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiHosts;
import unnamed.ApiInterceptor;
import unnamed.ApiNetworkInterceptor;
import unnamed.CommonInterceptor;
import unnamed.DoubleTypeAdapter;
import unnamed.GzipResponseInterceptor;
import unnamed.IntegerTypeAdapter;
import unnamed.LongTypeAdapter;

public class ApiClient {

    private static final String TAG = "f";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile ApiClient instance;

    private Gson gson;

    /**
     * 缓存响应体
     */
    public static final String CACHE_RESPONSE_KEY = "NemoCacheResponse";

    /**
     * 强制使用缓存
     */
    public static final String FORCE_CACHE_KEY = "NemoForceuseCache";

    public static final String HEADER_KEY = "HEADER";

    private final int unauthorizedCode = HttpURLConnection.HTTP_UNAUTHORIZED;


    private ApiClient() {
    }

    /**
     * The unsynchronized first check skips locking once an instance exists; the second check
     * inside the lock stops two racing threads from each constructing one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Created lazily on first use; the same adapters are registered for boxed and primitive int,
     * double and long, so both field kinds share one conversion.
     */
    private Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .create();
        }
        return gson;
    }

    private ApiService buildApiService() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added: this one, then the debug-only logger,
        // then GzipResponseInterceptor and ApiInterceptor. The network interceptor runs after the
        // cache, so it is skipped for responses served from cache.
        builder.addInterceptor(new CommonInterceptor());

        if (AppApplication.isDebugMode()) {
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("Http-znl");
            httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);//打印等级
            httpLoggingInterceptor.setColorLevel(java.util.logging.Level.INFO);//log打印级别，决定了log显示的详细程度
            builder.addInterceptor(httpLoggingInterceptor);
        }

        builder.addNetworkInterceptor(new ApiNetworkInterceptor())
                .addInterceptor(new GzipResponseInterceptor())
                .addInterceptor(new ApiInterceptor())
                .hostnameVerifier(SslUtils.createHostnameVerifier())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        final SSLSocketFactory sslSocketFactory = SslUtils.createSslSocketFactory();
        // A null factory means the key store could not be loaded, and the builder keeps OkHttp's
        // default TLS setup; the trust manager passed with the factory is the first of the
        // platform defaults.
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) SslUtils.createTrustManagers()[0]);
        }

        final File okhttpCacheFile = new File(AppApplication.getInstance().getCacheDir(), "okhttpCache");
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app cache directory.
        final Cache cache = new Cache(okhttpCacheFile, 1024 * 1024 * 10);

        final Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(buildGson()))  //对于响应主体，设置一个Gson解析器调用
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())      //RxJava2 调用适配
                .baseUrl(ApiHosts.getApiHost())                                 //主机名
                .client(builder.cache(cache).build())                           //传入我们的OkHttpClient对象实例
                .build();

         //基于接口方法的注释去实现您的API接口，接口标注的注解必须包含HTTP请求方法（比如GET, POST, PUT等等），并且注解必须提供一个相对URL地址
        return retrofit.create(ApiService.class);
    }

    /**
     * Each call rebuilds the client, cache and Retrofit instance, so callers that hold on to the
     * returned service keep reusing one configuration.
     */
    public ApiService getApi() {
        return buildApiService();
    }

    /**
     * Null-tolerant; true only for a non-null response with a 2xx code.
     */
    public static boolean isSuccessful(Response response) {
        return response != null && response.isSuccessful();
    }

    public static class ResponseUnwrapper<T> implements Function<QdResponse<T>, T> {

        /**
         * On success, result is preferred, then data; only when both are null is msg returned
         * through an unchecked cast, so T must accept a String in that case. On failure, the
         * server msg is used, or the localized network_error text when msg is null.
         */
        @Override
        public T apply(QdResponse<T> response) throws Exception {
            if (!response.isSuccess()) {//失败
                if (response.getMsg() != null) {
                    throw new HttpErrorException(response.getStatus(), response.getMsg());
                } else {
                    throw new HttpErrorException(response.getStatus(), AppApplication.getAppContext().getString(com.garrilix.location.R.string.network_error));
                }
            }
            if (response.getResult() == null) {
                return response.getData() == null ? (T) response.getMsg(): response.getData();
            }
            return response.getResult();
        }
    }

}
