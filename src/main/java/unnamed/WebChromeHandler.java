/*
 * Passes load progress and received titles from the page to X5WebView.loadingListener. The
 * listener is read on every event, so it can be set or cleared at any time; events are dropped
 * while it is null.
 */
package unnamed;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Forwards progress and title of the page to the X5WebView's loading listener.
 */
class WebChromeHandler extends WebChromeClient {
    final X5WebView webView;

    WebChromeHandler(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (webView.loadingListener != null) {
            webView.loadingListener.onProgressChanged(view, progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView.loadingListener != null) {
            webView.loadingListener.onReceivedTitle(view, title);
        }
    }
}
