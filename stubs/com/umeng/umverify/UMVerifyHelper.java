// Stand-in for the Umeng one-click login SDK (com.umeng.umverify.UMVerifyHelper), which no
// registry serves. One-click login needs the carrier's network and SIM; there is none here, so
// every token request fails (later, on the main looper) and the app falls back to SMS login.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {
    private static final String CODE_NO_CARRIER = "600008";
    private final UMTokenResultListener listener;
    private String authInfo;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
        authInfo = info;
    }

    /**
     * timeout goes unused here, unlike the real SDK, which waits for the token at most that long.
     */
    public void getLoginToken(Context context, int timeout) {
        final String ret;
        try {
            ret = new JSONObject().put("code", CODE_NO_CARRIER)
                    .put("msg", authInfo == null ? "no auth info" : "no carrier network").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }

    public void quitLoginPage() {
        // No login page is ever shown here, so there is none to close.
    }
}
