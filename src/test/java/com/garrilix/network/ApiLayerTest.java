/*
 * Drives the real ApiServiceImpl requests against a local test server and checks what arrives
 * through HttpSubscriber at the ApiCallback: beans on success, HttpErrorException on failure.
 * Every test goes through call, which subscribes and then waits until one of the two callbacks has
 * filled a shared reference. TestServer.connect must run first because requests use the host
 * stored in Hawk, and one test repoints that stored host at a closed port to force a connection
 * failure. An 11003 answer clears the saved uid and starts UmengLoginActivity, unless a
 * LoginActivity is already open.
 */
package com.garrilix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrilix.base.ActivityStack;
import com.garrilix.location.TestServer;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.mvp.data.bean.UserSettingPage;
import com.garrilix.mvp.view.activity.LoginActivity;
import com.garrilix.mvp.view.activity.UmengLoginActivity;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import unnamed.ApiHosts;
import unnamed.ApiServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    /**
     * One service instance serves every request in a test; the host switch in the failure test
     * only works because requests pick up the stored host after it changes.
     */
    private final ApiServiceImpl api = new ApiServiceImpl();

    /** What reaches the app's callback through HttpSubscriber: the bean, or the HttpErrorException. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Observable<?> request) {
        // Holds either the bean or the exception; null means no callback has run yet, so a
        // callback that delivered null could not be told apart from no answer.
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(new HttpSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(Object o) {
                out.set(o);
            }

            @Override
            public void onError(HttpErrorException e) {
                out.set(e);
            }
        }));
        // The wait is needed because the answer may arrive on another thread; the cast to T is
        // unchecked, so a wrong expected type fails with ClassCastException at the caller's
        // assignment, not here.
        TestServer.waitFor(() -> out.get() != null);
        return (T) out.get();
    }

    @Test
    public void callsReturnTheServersAnswerAsBeans() {
        AppServer server = TestServer.connect();
        String phone = TestServer.newPhone();
        // sendCode answers with a plain message string rather than a bean; the code the server
        // generated is then read back through lastSmsCode so the login can use it.
        assertEquals("验证码已发送", call(api.sendCode(phone)));
        UserInfo user = call(api.loginWithCode(phone, server.lastSmsCode(phone), "", "token1"));
        assertEquals(server.userByPhone(phone).uid, user.getUid());
        assertEquals(phone, user.getPhone());
        assertEquals(phone, ((UserInfo) call(api.fetchUserInfo("10000", user.getUid()))).getPhone());
        UserSettingPage settings = call(api.fetchSettingPage(user.getUid()));
        assertEquals("检查更新", settings.getList().get(0).getText());
        List<UserPayBean> packages = call(api.fetchPayRecords(user.getUid()));
        assertEquals("月度会员", packages.get(0).getTitle());
        assertEquals("18.00", packages.get(0).getPrice());
        ShareBean share = call(api.fetchShareInfo(user.getUid()));
        // The share link must end with fid set to the logged-in uid.
        assertTrue(share.getUrl().endsWith("fid=" + user.getUid()));
    }

    @Test
    public void failuresReachTheCallbackAsHttpErrorException() {
        TestServer.connect();
        String phone = TestServer.newPhone();
        call(api.sendCode(phone));
        // A wrong code comes back as status 400, with the server's message passed unchanged to
        // getMessage.
        HttpErrorException refused = call(api.loginWithCode(phone, "wrong", "", ""));
        assertEquals(400, refused.getCode());
        assertEquals("验证码错误", refused.getMessage());
        // no server at all
        Hawk.put(ApiHosts.hostConfigKey, "http://127.0.0.1:1/");
        // Nothing listens on loopback port 1, so the connection fails and HttpSubscriber reports
        // timeoutCode with its own fixed message instead of a server message.
        HttpErrorException unreachable = call(api.sendCode(phone));
        assertEquals(HttpSubscriber.timeoutCode, unreachable.getCode());
        assertEquals("服务器连接超时，请检查您的网络", unreachable.getMessage());
    }

    @Test
    public void loginExpiryLogsOutExceptOnALoginScreen() {
        TestServer.connect();
        // Emptying the activity stack makes sure no login screen is in front, so the expiry takes
        // the logout path.
        ActivityStack.getInstance().finishAll();
        UidManager.getInstance().saveUid("404404");
        HttpErrorException expired = call(api.fetchSettingPage("404404"));
        assertEquals(11003, expired.getCode());
        assertEquals("登录已过期，请重新登录", expired.getMessage());
        assertEquals("", UidManager.getInstance().getUid());
        // The login screen is started from the application context, which is why the NEW_TASK flag
        // must be set; without it, starting an activity from outside an activity fails.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UmengLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // with the SMS login in front, the answer only reaches the callback
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Saving the uid again lets its survival below prove that no logout happened while
        // LoginActivity was in front.
        UidManager.getInstance().saveUid("404404");
        assertEquals(11003, ((HttpErrorException) call(api.fetchSettingPage("404404"))).getCode());
        assertEquals("404404", UidManager.getInstance().getUid());
    }

    @Test
    public void theApiHostIsTheStoredOneElseTheFixedHost() {
        // Relies on each test starting with empty storage, so no host is stored yet and the fixed
        // apiHost is returned until connect stores the server's base URL.
        assertEquals(ApiHosts.apiHost, ApiHosts.getApiHost());
        assertEquals(TestServer.connect().baseUrl(), ApiHosts.getApiHost());
    }
}
