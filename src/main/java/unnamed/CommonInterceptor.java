/*
 * An interceptor that adds nothing: the request goes on unchanged, and whatever response comes
 * back is returned as it is.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共拦截器：公共参数由RequestParams放进表单，这里只把请求交给下一环
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
