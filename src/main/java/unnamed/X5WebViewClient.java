/*
 * Routes page load events and link clicks of an X5WebView. Page start and finish events are
 * forwarded to the web view's loadingListener when one is set. shouldOverrideUrlLoading checks a
 * fixed order of cases. Payment and shopping app schemes go to external apps, and an invite path
 * becomes a message to the click listener. Taobao links go to handleTaobaoScheme, and http or
 * https apk links open externally. Other http or https pages load in the same view, and anything
 * left is only logged and reported as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.garrilix.base.AppApplication;
import com.garrilix.utils.AppLaunchUtil;
import com.garrilix.utils.LogUtil;
import com.tencent.smtt.sdk.WebViewClient;

class X5WebViewClient extends WebViewClient {
    final X5WebView webView;

    X5WebViewClient(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        if (webView.loadingListener != null) {
            webView.loadingListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
        if (webView.loadingListener != null) {
            webView.loadingListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
        LogUtil.logError("X5WebView", "shouldOverrideUrlLoading url = " + url);
        // An empty url or a missing context returns false, leaving the load to the WebView itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (webView.context == null) {
            return false;
        }
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            try {
                webView.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.logError("X5WebView", "no app for url = " + url);
            }
            // Returned as handled even when no app takes the intent, so the page never loads the
            // pay url itself.
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                webView.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // If starting the app fails, a dialog offers to install it through
                // InstallDialogListener, which is given this client.
                new AlertDialog.Builder(webView.context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new InstallDialogListener(this))
                        .setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("pinduoduo://com.xunmeng.pinduoduo/")
                && AppLaunchUtil.isAppInstalled(AppApplication.getAppContext(), "com.xunmeng.pinduoduo")) {
            // Reached only when that package is installed; otherwise the url falls through to the
            // later checks.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            webView.context.startActivity(intent);
            return true;
        }
        if (url.contains("/virtual/appTask?task=inviteFriend")) {
            if (webView.clickListener != null) {
                webView.clickListener.onJsMessage("inviteFriend");
            }
            return true;
        }
        // When handleTaobaoScheme returns true, the url skips the http checks and ends at the
        // final log, returning true.
        if (!webView.handleTaobaoScheme(url)) {
            if ((url.startsWith("http://") || url.startsWith("https://")) && (url.contains(".apk") || url.contains(".APK"))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                webView.context.startActivity(intent);
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
        }
        LogUtil.logError("X5WebView", "url = " + url);
        return true;
    }

}
