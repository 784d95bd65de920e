/*
 * Drives the app's start screens under Robolectric, first in their normal order (welcome with its
 * permission dialog and config load, splash, guide, one-click login, SMS login, home shell) and
 * then through their refusal and error paths. Each test builds an activity, acts on its views or
 * dialogs, answers runtime permission requests through answer, and advances the paused main looper
 * with idle so delayed posts run. next drains the started-activity queue to find the screen that
 * came next. TestServer.waitFor polls until network work has landed. State kept in Hawk,
 * UidManager and AppApplication.appConfig carries between the steps of one test, so the order of
 * puts and logins decides which screen the splash picks.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.base.AppApplication;
import com.garrilix.keep.service.ForegroundService;
import com.garrilix.location.R;
import com.garrilix.location.TestServer;
import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import unnamed.ApiHosts;
import unnamed.CircleIndicatorNavigator;
import unnamed.HomeMapFragment;
import unnamed.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; with 0 it runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen the activity opened last (the system's permission screens left out). */
    private static String next(Activity activity) {
        // Empties the whole queue, so each call sees only starts made since the previous call, and
        // returns null if nothing was started.
        String next = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as permission request screens, are skipped, and only
            // the first named screen is kept.
            if (next == null && i.getComponent() != null) {
                next = i.getComponent().getClassName();
            }
        }
        return next;
    }

    /** The user's answer to the permission request the activity made last. */
    static void answer(Activity activity, int result) {
        // Gives every permission in the last request the same result.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // A grant is also recorded on the application, so later permission checks agree with the
        // callback.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        // Calls the callback directly, reusing the request's own code so the activity's dispatch
        // on that code matches.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    private static void allowStorage() {
        // Granting storage up front lets the splash move on without waiting for the storage answer
        // that splashAsksForStorageAndMovesOnWhenRefused exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // ---------------------------------------------------------------- the screens in order

    @Test
    public void welcomeExplainsAsksLoadsTheConfigAndOpensTheSplash() {
        TestServer.connect();
        // A fresh config keeps the protocol URL null, so the wait below ends only once the load
        // has written it.
        AppApplication.appConfig = new AppConfigBean();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The explanation dialog shows before any permission request; its OK button closes it and
        // leads to the request checked next.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.permissionOkBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(Arrays.asList(shadowOf(welcome).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)));
        // The config arrives from a network call, so the test polls for it rather than idling.
        answer(welcome, PackageManager.PERMISSION_GRANTED);
        TestServer.waitFor(() -> AppApplication.appConfig.getProtocol_url() != null);
        assertTrue(AppApplication.appConfig.getProtocol_url().endsWith("page/protocol"));
        // Nothing opens at once; the splash starts only after up to one more second of looper
        // time, and the welcome finishes itself.
        assertNull(next(welcome));
        idle(1000);
        assertEquals(HomeSplashActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashWithoutAdOpensTheScreenForTheState() {
        allowStorage();
        // Three states, each building on the last: with no guide flag and no uid the splash opens
        // the guide; a false guide flag leads to one-click login; a saved uid leads home.
        assertEquals(GuideActivity.class.getName(), splashOpens());
        Hawk.put("KEY_SHOW_GUIDE", false);
        assertEquals(UmengLoginActivity.class.getName(), splashOpens());
        UidManager.getInstance().saveUid("1001");
        assertEquals(HomeActivity.class.getName(), splashOpens());
    }

    private static String splashOpens() {
        ActivityController<HomeSplashActivity> splash = Robolectric.buildActivity(HomeSplashActivity.class).setup();
        // Idling 0 ms runs the posts already due, which is enough for a splash that shows no ad.
        idle(0);
        String next = next(splash.get());
        // Destroying each splash keeps successive calls from sharing a live one.
        splash.destroy();
        return next;
    }

    @Test
    public void guideShowsItsPagesAndTheLastOneOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((MagicIndicator) guide.findViewById(R.id.magic_indicator)).getChildAt(0) instanceof CircleIndicatorNavigator);
        // The ViewPager keeps neighbouring pages attached, so after moving to the last page (index
        // 2) the start button is searched across every child page.
        pager.setCurrentItem(2);
        idle(0);
        View start = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guideStartBtn);
            if (button.getVisibility() == View.VISIBLE) {
                // Fails if a second visible start button turns up: exactly one page may show it.
                assertNull(start);
                start = button;
            }
        }
        start.performClick();
        // The tap stores the guide flag as false, which is what later makes the splash skip the
        // guide.
        assertFalse(Hawk.get("KEY_SHOW_GUIDE", true));
        assertEquals(UmengLoginActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void oneClickLoginWithoutTokenFallsBackToSmsLogin() {
        UmengLoginActivity oneClick = Robolectric.buildActivity(UmengLoginActivity.class).setup().get();
        // Idling lets the one-click screen's posted fallback run; it opens SMS login and finishes
        // itself.
        idle(0);
        assertEquals(LoginActivity.class.getName(), next(oneClick));
        assertTrue(oneClick.isFinishing());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsIn() {
        AppServer server = TestServer.connect();
        String phone = TestServer.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView captcha = login.findViewById(R.id.getCaptchaTv);
        type(login, R.id.inputNumberEt, phone);
        captcha.performClick();
        // The button text changes only after the code request answers, so the test polls for it;
        // the countdown starts at 60 s and one second of looper time takes it to 59 s.
        TestServer.waitFor(() -> captcha.getText().toString().startsWith("重新获取"));
        assertEquals("获取验证码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("重新获取60s", captcha.getText().toString());
        idle(1000);
        assertEquals("重新获取59s", captcha.getText().toString());
        // Types the code the server recorded for this phone, so the login succeeds.
        type(login, R.id.inputCodeEt, server.lastSmsCode(phone));
        login.findViewById(R.id.loginButton).performClick();
        // Polls until a uid is stored, then checks that it is the server's uid for that phone.
        TestServer.waitFor(() -> !UidManager.getInstance().getUid().isEmpty());
        assertEquals(server.userByPhone(phone).uid, UidManager.getInstance().getUid());
        assertEquals(HomeActivity.class.getName(), next(login));
    }

    @Test
    public void homeShellOpensTheMapStartsKeepAliveAndOffersTheUpdate() {
        AppServer server = TestServer.connect();
        TestServer.login(TestServer.newPhone(), "妈妈");
        allowStorage();
        // Offers an update so the home shell's delayed check finds one; the finally block clears
        // it even when an assertion fails.
        server.setUpdate(99, "2.0.0", "修复已知问题", false, new byte[]{1, 2, 3});
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent().putExtra("startApp", true)).setup();
            Context app = RuntimeEnvironment.getApplication();
            // Setup alone puts the map fragment in the content container, adds one account of the
            // app's type, schedules one job and starts the foreground service.
            assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeMapFragment);
            assertEquals(1, AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type)).length);
            assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
            assertEquals(ForegroundService.class.getName(), shadowOf(home.get()).getNextStartedService().getComponent().getClassName());
            // the update check, 2 s later
            idle(1900);
            // At 1900 ms no update dialog exists yet; the remaining 100 ms reaches the 2 s mark,
            // and the dialog then waits on the network answer.
            assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            idle(100);
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("发现新版本 2.0.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.updateVersionTv)).getText().toString());
            // confirming installs the downloaded APK
            TestServer.forgetFileProviderRoots();
            ShadowDialog.getLatestDialog().findViewById(R.id.updateConfirmBtn).performClick();
            TestServer.waitFor(() -> {
                // Peeks rather than pops, so polling does not consume the install intent before
                // its MIME type is checked.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return started != null && "application/vnd.android.package-archive".equals(started.getType());
            });
        } finally {
            server.setUpdate(0, null, null, false, null);
        }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void welcomeMovesOnWhenPermissionsAreDeniedAndTheConfigFails() {
        TestServer.connect();
        // Overrides the config host kept in Hawk so the config load fails, as the null protocol
        // URL at the end confirms.
        Hawk.put(ApiHosts.hostConfigKey, "http://127.0.0.1:1/");
        AppApplication.appConfig = new AppConfigBean();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Cancelling the explanation still leads to a permission request, which is then denied;
        // after a second the welcome still moves on to the splash.
        ShadowDialog.getLatestDialog().findViewById(R.id.permissionCancelBtn).performClick();
        answer(welcome, PackageManager.PERMISSION_DENIED);
        idle(1000);
        assertEquals(HomeSplashActivity.class.getName(), next(welcome));
        assertNull(AppApplication.appConfig.getProtocol_url());
    }

    @Test
    public void splashAsksForStorageAndMovesOnWhenRefused() {
        ActivityController<HomeSplashActivity> splash = Robolectric.buildActivity(HomeSplashActivity.class).setup();
        // Without storage granted the splash asks with request code 1000; a denial leads straight
        // to the guide, with no idle needed.
        assertEquals(1000, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        answer(splash.get(), PackageManager.PERMISSION_DENIED);
        assertEquals(GuideActivity.class.getName(), next(splash.get()));
    }

    @Test
    public void smsLoginRefusesMissingOrWrongInput() {
        AppServer server = TestServer.connect();
        String phone = TestServer.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View captcha = login.findViewById(R.id.getCaptchaTv);
        View loginButton = login.findViewById(R.id.loginButton);
        // Validation runs in order (empty phone, a seven-digit phone, an empty code), and each
        // failure only shows a toast.
        captcha.performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.inputNumberEt, "1380000");
        captcha.performClick();
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.inputNumberEt, phone);
        loginButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was recorded for the phone, which proves the local checks stopped before any
        // request was sent.
        assertNull(server.lastSmsCode(phone));
        // A wrong code does reach the server, and its error toast arrives asynchronously;
        // afterwards the uid stays empty and no screen opens.
        type(login, R.id.inputCodeEt, "wrong");
        loginButton.performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UidManager.getInstance().getUid());
        assertNull(next(login));
    }

    @Test
    public void agreementLinksOpenTheWebPage() {
        AppApplication.appConfig = new AppConfigBean();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = login.findViewById(R.id.protocolTv);
        Spanned text = (Spanned) protocol.getText();
        // The test relies on getSpans giving the user agreement link first and the privacy link
        // second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Calls onClick directly, bypassing touch dispatch; each link starts the web page screen
        // with Title and Url extras.
        links[0].onClick(protocol);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals("com.garrilix.activity.WebViewActivity", page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("Title"));
        assertEquals("https://app.example/xieyi/user.html", page.getStringExtra("Url"));
        links[1].onClick(protocol);
        assertEquals("https://app.example/xieyi/privacy.html", shadowOf(login).getNextStartedActivity().getStringExtra("Url"));
    }
}
