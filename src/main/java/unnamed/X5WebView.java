/*
 * Configures the imported SDK WebView with this class's own WebViewClient and WebChromeClient,
 * both built around this view, and applies one fixed set of settings from either constructor. Two
 * setters store a loading listener and a click listener in package-visible fields.
 * handleTaobaoScheme passes URLs with three app schemes to openTaobao, which checks that a
 * hard-coded package is installed before opening it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garrilix.utils.AppLaunchUtil;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    Context context;
    /**
     * Both clients are built during field initialisation, after super() returns but before the
     * constructor body, so they receive this view before its settings are applied.
     */
    private WebChromeClient chromeClient = new WebChromeHandler(this);
    private WebViewClient webViewClient = new X5WebViewClient(this);
    WebViewCallback loadingListener;
    JsClickListener clickListener;
    public final static String URL_KEY = "URL";

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(chromeClient);
        initSettings();
        getView().setClickable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context) {
        super(context);
        this.context = context;
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(chromeClient);
        initSettings();
        getView().setClickable(true);
    }

    private void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Scripts may open windows on their own and multiple windows are enabled, while file
        // access stays off.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置不使用缓存，只从网络获取数据.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * The context parameter shadows the field. Returns null for a null context or when no running
     * process has this pid.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void setWebLoadingListener(WebViewCallback loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setWebOnClickListener(JsClickListener clickListener) {
        this.clickListener = clickListener;
    }


    private void openTaobao(String data) {
        // When the package is missing, the URL is dropped, a toast asks the user to install the
        // app and an error is logged.
        boolean canOpen = AppLaunchUtil.isAppInstalled(context, "com.taobao.taobao");
        if (canOpen) {
            com.garrilix.activity.WebViewActivity.openExternalApp(context, "com.taobao.taobao", data);
        } else {
            ToastUtils.show("请先安装淘宝");
            LogUtil.logError("X5WebView", "is not install app");
        }
    }

    boolean handleTaobaoScheme(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        if (requestUrl.startsWith("tbopen://") || requestUrl.startsWith("tmall://") || requestUrl.startsWith("taobao://")) {
            openTaobao(requestUrl);
            return true;
        }
        return false;
    }


}
