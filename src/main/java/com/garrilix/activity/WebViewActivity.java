/*
 * Shows a page named by the launching intent in an X5WebView built at runtime, under an optional
 * header whose buttons use the listener classes. The activity receives the page callbacks: load
 * progress drives the progress bar, and an inviteFriend script message starts a share-info request
 * whose result opens a WEIXIN web share. Back from the key, the button or onBackPressed first
 * walks the page history and finishes the activity only when none is left. Request subscriptions
 * collect in a CompositeDisposable, which onDestroy disposes before it tears down the web view.
 */
package com.garrilix.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.UidManager;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import unnamed.ApiServiceImpl;
import unnamed.JsClickListener;
import unnamed.WebViewCallback;
import unnamed.X5WebView;

/**
 * 浏览网页
 */

public class WebViewActivity extends BaseActivity implements WebViewCallback, JsClickListener {
    /**
     * Created in code, not inflated, so it is null before initViews and after onDestroy; each use
     * outside initViews checks it for null.
     */
    private X5WebView webView;
    ProgressBar progressBar;
    /**
     * Set from the showHead extra and false by default; it decides whether the header with the
     * back and close buttons is shown.
     */
    private boolean showHead;
    /**
     * Replaced by the Title extra whenever an intent exists, so it becomes null if that extra is
     * missing.
     */
    private String title = "查看详情";
    /**
     * Stays empty unless readIntentExtras reads a Url extra; initViews loads whatever value it
     * holds.
     */
    private String url = "";
    private Context context;
    private RelativeLayout webViewContainer;
    /**
     * Created on the first inviteFriend message and reused for later ones.
     */
    private ApiServiceImpl inviteService;
    /**
     * Created by addDisposable on first use; null means no request has been subscribed yet.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    private void setupImmersionBar() {
        ImmersionBar.with(this)
                .l(R.color.web_title)
                .f(true)
                .i(true)
                .f("#ffffff")
                .g("#ffffff")
                .e(true, 0.2f)
                .i();
    }


    /**
     * Must run after readIntentExtras because it reads title and url. The container is cleared
     * before the web view is added, so it holds only this one.
     */
    private void initViews() {
        webViewContainer = findViewById(R.id.fl_web_view_layout);
        setupImmersionBar();
        progressBar = findViewById(R.id.id_progress);
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(title);
        // The web view is built with the activity context and gets its loading and script-message
        // listeners before the first load starts.
        webView = new X5WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.setWebLoadingListener(this);
        webView.setWebOnClickListener(this);
        webView.loadUrl(url);
        webViewContainer.removeAllViews();
        webViewContainer.addView(webView);
    }


    /**
     * Any exception, for instance from an absent Url extra reaching replace, is printed; url then
     * keeps its earlier value, while title and showHead may already be updated.
     */
    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                title = intent.getStringExtra("Title");
                showHead = intent.getBooleanExtra("showHead", false);
                String url = intent.getStringExtra("Url");
                // HTML-escaped ampersands are restored, e.g. "a?x=1&amp;y=2" becomes "a?x=1&y=2".
                this.url = url.replace("&amp;", "&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back press first pops the page history, and the activity finishes only when the web view has
     * nothing to go back to.
     */
    @Override
    public void onBackPressed() {
        if (!tryGoBack()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb);
        // The window resizes for the soft keyboard and opens with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        // Extras are read before the views are built because initViews uses title and url.
        readIntentExtras();
        initViews();
        ImageView back = findViewById(R.id.btn_back);
        ImageView close = findViewById(R.id.closeIv);
        RelativeLayout lay = findViewById(R.id.header_lay);
        lay.setVisibility(showHead ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new BackClickListener(this));
        close.setOnClickListener(new CloseClickListener(this));
    }


    @Override
    protected void onDestroy() {
        // Pending requests are disposed first so their callbacks do not reach a torn-down
        // activity; the web view is then destroyed, detached and set to null, and later null
        // checks skip it.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (webView != null) {
            webView.destroy();
            webViewContainer.removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }


    /**
     * Shared by the back button, the back key and onBackPressed; it returns true only when a
     * history step was taken, which tells callers not to finish.
     */
    final boolean tryGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!tryGoBack()) {
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the web view only while it exists.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Tries a VIEW intent for the URI first, limited to packageName when one is given. If no
     * activity can handle it, it falls back to the package's launcher activity, and it does
     * nothing if that package is not installed.
     */
    public static void openExternalApp(Context context, String packageName, String uri) {
        android.content.Intent intent = buildViewIntent(context, packageName, uri);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            launchApp(context, packageName);
        }
    }

    private static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // The result is counted as resolvable when at least one activity matches; a null list
        // counts as none.
        List list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    /**
     * Returns null when nothing resolves, which tells openExternalApp to fall back. With an empty
     * packageName, any app that handles the URI can match.
     */
    private static Intent buildViewIntent(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }

        intent.setData(Uri.parse(uri));
        return isIntentResolvable(context, intent) ? intent : null;
    }

    /**
     * Looks up the package, then queries its MAIN/LAUNCHER activities and starts the first one. A
     * missing package is printed and ignored, and a package with no launcher activity starts
     * nothing.
     */
    public static void launchApp(Context context, String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        android.content.Intent resolveIntent = new android.content.Intent(android.content.Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
// 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        // Starts the first launcher activity the query returns, if any.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
// packagename = 参数packname
            String launcherPackageName = resolveinfo.activityInfo.packageName;
// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
// LAUNCHER Intent
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_MAIN);
            intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
// 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(launcherPackageName, className);
            // NEW_TASK lets the start succeed when context is not an Activity, because an activity
            // started from such a context needs a task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    /**
     * Public so the callback classes can report request and share results.
     */
    public void showToast(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Progress is ignored when the layout has no progress bar.
        if (progressBar == null) {
            return;
        }
        // Below 100 the bar follows the value, so 40 sets the bar to 40. At 100 the bar is hidden,
        // and onPageStarted shows it again for the next page.
        if (progress < 100) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJsMessage(String msg) {
        // Only the inviteFriend message is handled, and others are ignored. The request runs only
        // when a user id is known, and InviteCallback hands its subscription to addDisposable.
        if ("inviteFriend".equals(msg)) {
            if (inviteService == null) {
                inviteService = new ApiServiceImpl();
            }
            String uid = UidManager.getInstance().getUid();
            if (!TextUtils.isEmpty(uid)) {
                inviteService.fetchShareInfo(uid).subscribe(new HttpSubscriber<>(new InviteCallback(this)));
            }
        }
    }

    /**
     * Builds a web link share from the bean's url, title, description and icon thumbnail and sends
     * it to the WEIXIN platform; ShareResultListener reports the outcome.
     */
    void showShareDialog(ShareBean shareBean) {
        UMImage image = new UMImage(this, shareBean.getIcon());
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareBean.getDescribe());//描述
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(new ShareResultListener(this))
                .share();
    }

    /**
     * 统一管理Disposable
     */
    public void addDisposable(io.reactivex.disposables.Disposable d) {
        // Created on first use, so an activity that never makes a request allocates none.
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add(d);
    }
}
