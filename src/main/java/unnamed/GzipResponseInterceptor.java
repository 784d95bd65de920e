/*
 * OkHttp interceptor that asks the server for gzip and unpacks successful gzip-encoded replies
 * into UTF-8 text. It reads the text as JSON and checks its "code" field for an expired login,
 * then passes on a plain body without the Content-Encoding header. When the code is 11003 and
 * neither login activity is on screen, it clears the stored uid, finishes every activity in the
 * stack and opens the login screen.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.garrilix.base.ActivityStack;
import com.garrilix.base.AppApplication;
import com.garrilix.mvp.view.activity.LoginActivity;
import com.garrilix.mvp.view.activity.UmengLoginActivity;
import com.garrilix.network.ApiClient;
import com.garrilix.utils.GzipZipUtil;
import com.garrilix.utils.UidManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GzipResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any Accept-Encoding value the request already had.
        request = request.newBuilder()
                .header("Accept-Encoding", "gzip")
                .build();
        Response response = chain.proceed(request);
        if (ApiClient.isSuccessful(response) && response.body() != null && "gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            // bytes() reads and closes the original body, so each branch below must give the
            // response a new body before it is returned.
            byte[] bytes = response.body().bytes();
            String text = GzipZipUtil.gzipDecompressToString(bytes, "UTF-8");
            if (!TextUtils.isEmpty(text)){
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing code defaults to 1, which does not trigger the logout below.
                    int code = json.optInt("code", 1);
                    // 11003: login expired, send the user back to the login screen
                    if (code == 11003
                            && !(ActivityStack.getInstance().currentActivity() instanceof UmengLoginActivity)
                            && !(ActivityStack.getInstance().currentActivity() instanceof LoginActivity)){
                        UidManager.getInstance().clearUid();
                        ActivityStack.getInstance().finishAll();
                        Intent intent = new Intent(AppApplication.getAppContext(), UmengLoginActivity.class);
                        // The application context has no activity task, so FLAG_ACTIVITY_NEW_TASK
                        // is needed to start an activity from it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.getAppContext().startActivity(intent);
                    }
                } catch ( Exception e) {
                    // Text that is not a JSON object only logs the error; the decompressed text is
                    // still passed on below.
                    e.printStackTrace();
                }
                ResponseBody body = ResponseBody.create(response.body().contentType(), text);
                // The header is removed because the new body is already plain text, not gzip.
                response = response.newBuilder()
                        .body(body)
                        .removeHeader("Content-Encoding")
                        .build();
            } else {
                // The body was consumed above, so its bytes go back unchanged.
                response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), bytes)).build();
            }
        }
        return response;
    }

}
