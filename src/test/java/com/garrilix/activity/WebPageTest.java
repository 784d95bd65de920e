/*
 * Drives WebViewActivity against the test server and checks three things: its header, its close
 * and back handling, and how its WebViewClient routes each kind of link. Each test opens the page
 * through open() and then reaches the underlying system WebView through web(), so the
 * ShadowWebView can report loaded URLs and goBack calls. Routing is checked by calling
 * shouldOverrideUrlLoading directly and then reading what it left behind: the activity's next
 * started intent, the latest toast, or the latest dialog. getNextStartedActivity removes each
 * intent as it returns it, so each check sees only what the preceding call started.
 */
package com.garrilix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.location.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.AppServer;
import unnamed.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Reconnected before every test; only baseUrl() is used, as the prefix of every page URL.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.connect();
    }

    /**
     * setup() takes the activity through create, start and resume, so the page has been loaded
     * before any assertion. The title extra is always the same string, and the first test compares
     * the header against it.
     */
    private static WebViewActivity open(String url, boolean showHead) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("Url", url).putExtra("Title", "用户协议").putExtra("showHead", showHead);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The system web view that the page's X5WebView runs on here. */
    private static WebView web(WebViewActivity page) {
        // Both casts depend on the layout: child 0 of fl_web_view_layout must be the X5WebView,
        // and its getView() must return a system WebView, or a ClassCastException ends the test.
        return (WebView) ((X5WebView) ((ViewGroup) page.findViewById(R.id.fl_web_view_layout)).getChildAt(0)).getView();
    }

    @Test
    public void showsThePageUnderItsTitleAndCloseFinishes() {
        // The URL is passed with "&amp;" but the loaded URL has a plain "&". So "?a=1&amp;b=2"
        // must reach the WebView as "?a=1&b=2", showing that the entity is unescaped before
        // loading.
        WebViewActivity page = open(server.baseUrl() + "page/protocol?a=1&amp;b=2", true);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_lay).getVisibility());
        assertEquals(server.baseUrl() + "page/protocol?a=1&b=2", shadowOf(web(page)).getLastLoadedUrl());
        page.findViewById(R.id.closeIv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backGoesBackInTheHistoryThenFinishes() {
        // With showHead false the header must be GONE, not just INVISIBLE.
        WebViewActivity page = open(server.baseUrl() + "page/a", false);
        assertEquals(View.GONE, page.findViewById(R.id.header_lay).getVisibility());
        ShadowWebView web = shadowOf(web(page));
        // No real navigation happens, so canGoBack is set on the shadow by hand. While it is true,
        // btn_back calls goBack once and the activity stays open. Once it is false, onBackPressed
        // finishes the page.
        web.setCanGoBack(true);
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksAreRoutedByTheirKind() throws Exception {
        WebViewActivity page = open(server.baseUrl() + "page/a", true);
        WebView web = web(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page on the same server is loaded into this same WebView: the call returns true and no
        // activity is started.
        assertTrue(client.shouldOverrideUrlLoading(web, server.baseUrl() + "page/b"));
        assertEquals(server.baseUrl() + "page/b", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());

        // An .apk download and the weixin: and alipays: schemes are each handed to the system as
        // an ACTION_VIEW intent carrying the unchanged URL. Activity checks are off in this test,
        // so every such start is recorded.
        String[] external = {"https://h.example/app.apk", "weixin://wap/pay?prepayid=1", "alipays://platformapi/startApp"};
        for (String url : external) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // While no package com.taobao.taobao is installed, a tbopen: link is still consumed
        // (true), but it only shows this toast.
        assertTrue(client.shouldOverrideUrlLoading(web, "tbopen://item?id=1"));
        assertEquals("请先安装淘宝", ShadowToast.getTextOfLatestToast());
        // installed without a launcher activity nothing starts; with one, it starts
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(page.getPackageManager()).installPackage(taobao);
        assertTrue(client.shouldOverrideUrlLoading(web, "tbopen://item?id=1"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Once the package has an activity with a MAIN/LAUNCHER filter, the started intent targets
        // that component.
        ComponentName main = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertTrue(client.shouldOverrideUrlLoading(web, "tbopen://item?id=1"));
        assertEquals(main, shadowOf(page).getNextStartedActivity().getComponent());
        // pinduoduo: and ftp: links are consumed with no effect: nothing is started, and the
        // WebView's last loaded URL is still page/b from the first call.
        assertTrue(client.shouldOverrideUrlLoading(web, "pinduoduo://com.xunmeng.pinduoduo/goods"));
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://h.example/x"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(server.baseUrl() + "page/b", shadowOf(web).getLastLoadedUrl());
        // An empty URL is the only case here that returns false, leaving the load to the WebView
        // itself.
        assertFalse(client.shouldOverrideUrlLoading(web, ""));
    }

    @Test
    public void withoutWeChatTheLinkIsDroppedAndWithoutAlipayThePageOffersToInstallIt() {
        // With activity checks on, starting an intent that nothing resolves throws instead of
        // being recorded. In that case the weixin: link is dropped with nothing started, and the
        // alipays: link raises a dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);
        WebViewActivity page = open(server.baseUrl() + "page/a", true);
        WebView web = web(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(dialog).getMessage().toString());
        // AlertDialog delivers button clicks as a main-looper message, so the looper must be idled
        // before the started intent can be read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://d.alipay.com", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void theInviteLinkFetchesTheShareTextAndSharesIt() {
        WebView web = web(open(server.baseUrl() + "page/a", true));
        // The invite link is consumed rather than loaded. Its result arrives asynchronously after
        // a server round trip, so the test polls for the toast instead of asserting at once.
        String invite = server.baseUrl() + "virtual/appTask?task=inviteFriend";
        TestServer.login(TestServer.newPhone(), "小王");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, invite));
        // The share stand-in answers as WeChat would when it is not installed.
        TestServer.waitFor(() -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
