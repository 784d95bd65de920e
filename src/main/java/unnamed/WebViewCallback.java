/*
 * Receives page events from a com.tencent.smtt WebView, plus navigation requests. Implementers
 * must supply the progress, title and page-start methods. Page-finished and both navigation
 * methods default to doing nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public interface WebViewCallback {
    void onProgressChanged(com.tencent.smtt.sdk.WebView view, int progress);
    void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title);
    void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon);
    default void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {}
    default void onNavigation(android.content.Context context, NavigationButton button, WebViewHolder webView, NavigationIntent intent) {}
    default void onNavigation(android.content.Context context, NavigationButton button, WebViewHolder webView, NavigationIntent intent, String reload) {}
}
