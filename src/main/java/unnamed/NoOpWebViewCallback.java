/*
 * Implements every WebViewCallback method with an empty body, so a caller can invoke the progress,
 * title, page-start and both navigation callbacks without checking for a listener, and nothing
 * happens.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class NoOpWebViewCallback implements WebViewCallback {
    NoOpWebViewCallback() {
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
    }

    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, android.graphics.Bitmap favicon) {
    }

    @Override
    public void onNavigation(@Nullable Context context, @NonNull NavigationButton backButton, @Nullable WebViewHolder webView, @Nullable NavigationIntent intent) {
    }

    /**
     * The five-argument overload is also empty, and its extra reload string is ignored.
     */
    @Override
    public void onNavigation(@Nullable Context context, @NonNull NavigationButton forwardButton, @Nullable WebViewHolder webView, @Nullable NavigationIntent intent, String reload) {
    }
}
