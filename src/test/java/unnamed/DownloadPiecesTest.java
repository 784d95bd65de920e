/*
 * Checks the download callback adapters and helpers by wiring them to dynamic proxies from
 * recorder. Each proxy logs every call into calls as its method name and first argument. Each test
 * compares calls with the exact expected sequence, so both order and count matter. A recorder made
 * with fail set throws RemoteException instead. This lets tests see that adapters catch a lost
 * remote and then answer false or carry on quietly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadPiecesTest {
    /**
     * One download info shared by all the tests; its id 90210 and the 50 and 100 figures appear in
     * the notifier results.
     */
    private final c info = new c(90210, "http://files.test/a.apk", true, 50, 100, 4);
    private final List<String> calls = new ArrayList<>();

    /** An implementation of any listener interface here that records "method arg" and answers true. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, boolean fail) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered locally: identity hash code, identity equality, and the
            // interface's simple name as toString. As a result, hashing, equality and toString are
            // never recorded as calls.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? proxy == args[0] : type.getSimpleName();
            }
            if (fail) {
                throw new RemoteException("gone");
            }
            calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            // Boolean methods answer true, so callers see success; all other methods return null.
            return method.getReturnType() == boolean.class ? true : null;
        });
    }

    @Test
    public void callbackStubDeliversDirectlyOrOnTheMainLooper() throws Exception {
        DownloadListener listener = recorder(DownloadListener.class, false);
        // Without the main looper flag, the listener is called at once.
        new DownloadCallbackStub(listener, false).onPause(info);
        DownloadCallbackStub onMain = new DownloadCallbackStub(listener, true);
        onMain.onStart(info);
        onMain.onError(info, null);
        // The posted onStart and onError have not run yet, so only the direct onPause is recorded.
        assertEquals(Arrays.asList("onPause " + info), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onPause " + info, "onStart " + info, "onError " + info), calls);
        // The identity is the listener's hash code, which here is the proxy's identity hash.
        assertEquals(listener.hashCode(), onMain.getIdentity());
    }

    @Test
    public void grantedPermissionStartsTheDownload() {
        DownloadTask task = recorder(DownloadTask.class, false);
        // A denial records nothing; only the grant reaches the task.
        new DownloadPermissionListener(task).onDenied("no");
        new DownloadPermissionListener(task).onGranted();
        assertEquals(Arrays.asList("startDownload"), calls);
    }

    @Test
    public void permissionAnswerReachesHostThenListener() {
        PermissionHost host = recorder(PermissionHost.class, false);
        PermissionResultListener listener = recorder(PermissionResultListener.class, false);
        new ForwardingCallback(host, listener).onComplete();
        new ForwardingCallback(host, listener).onFailure("denied");
        new ForwardingCallback(host, null).onComplete();
        // The host always hears onRequestFinished first. The listener then gets onGranted or
        // onDenied, and a null listener is skipped.
        assertEquals(Arrays.asList("onRequestFinished", "onGranted", "onRequestFinished", "onDenied denied",
                "onRequestFinished"), calls);
    }

    @Test
    public void eventAdapterForwardsAndAnswersFalseWhenTheRemoteIsGone() {
        assertTrue(new DownloadEventAdapter(recorder(AidlDownloadEventListener.class, false)).onEvent(1, 2, null));
        // The failing remote throws before it records anything, which is why calls holds only the
        // first event.
        assertFalse(new DownloadEventAdapter(recorder(AidlDownloadEventListener.class, true)).onEvent(1, 2, null));
        assertEquals(Arrays.asList("onEvent 1"), calls);
    }

    @Test
    public void remoteListenerForwardsEachStatusAndSwallowsRemoteErrors() {
        RemoteDownloadListener listener = new RemoteDownloadListener(recorder(RemoteDownloadCallback.class, false));
        listener.onStarted(info);
        listener.onRetry(info, null);
        // The RemoteException from this callback must not reach the test, and nothing is recorded
        // for it.
        new RemoteDownloadListener(recorder(RemoteDownloadCallback.class, true)).onCompleted(info);
        assertEquals(Arrays.asList("onStarted " + info, "onRetry " + info), calls);
    }

    @Test
    public void forbiddenAdapterAsksTheRemoteAndAnswersFalseWhenItIsGone() {
        assertTrue(new ForbiddenCallbackAdapter(recorder(RemoteCallbackProxy.class, false)).shouldInterceptTask(info));
        // shouldIgnoreTask on a remote that is gone answers false.
        assertFalse(new ForbiddenCallbackAdapter(recorder(RemoteCallbackProxy.class, true)).shouldIgnoreTask(info));
        assertEquals(Arrays.asList("shouldInterceptTask " + info), calls);
    }

    @Test
    public void forbiddenCallbackWorksThroughTheProxy() throws Exception {
        IBinder remote = new DownloadForbiddenCallback.Stub() {
            @Override
            public void onForbiddenUrls(List<String> forbiddenUrls) {
                calls.addAll(forbiddenUrls);
            }

            @Override
            public boolean isForbidden() {
                return true;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Null forces asInterface to wrap the binder in a proxy, so the list and the
                // result cross through a Parcel.
                return null;
            }
        };
        DownloadForbiddenCallback callback = DownloadForbiddenCallback.Stub.asInterface(remote);
        callback.onForbiddenUrls(Collections.singletonList("http://bad.test/"));
        assertTrue(callback.isForbidden());
        assertEquals(Arrays.asList("http://bad.test/"), calls);
    }

    @Test
    public void notifierRegistersOnStartAndPassesStatusCodes() {
        List<String> shown = new ArrayList<>();
        com.ss.android.socialbase.downloader.notification.c item = new com.ss.android.socialbase.downloader.notification.c(90210) {
            @Override
            public void a(int status, com.ss.android.socialbase.downloader.d.a error, boolean inProgress) {
                shown.add(status + " " + curBytes + "/" + totalBytes + " " + inProgress);
            }
        };
        DownloadNotifier notifier = new DownloadNotifier() {
            @Override
            protected com.ss.android.socialbase.downloader.notification.c createNotification() {
                return item;
            }
        };
        notifier.onStarted(info);
        // onStarted must register the item, so that a lookup by download id 90210 returns that
        // same object.
        assertSame(item, com.ss.android.socialbase.downloader.notification.d.a().e(90210));
        notifier.onPaused(info);
        notifier.onCancelled(info);
        // Each status arrives with its byte counts and in-progress flag: started is 1 with 50/100
        // true, paused is 2 with false, and cancelled is -3 with 100/100 false.
        assertEquals(Arrays.asList("1 50/100 true", "2 50/100 false", "-3 100/100 false"), shown);
    }

    @Test
    public void failedDownloadShowsTheRetryToast() {
        new DownloadFailureTask(null, info).run();
        // The toast text must match exactly.
        assertEquals("下载失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitWarnDialogExitsInstallsAndReportsClosing() {
        DownloadInfo entry = new DownloadInfo();
        entry.adId = 5;
        entry.downloadId = 9;
        DialogHelper parent = recorder(DialogHelper.class, false);
        DialogInterface dialog = recorder(DialogInterface.class, false);
        InstallWarnDialogListener listener = new InstallWarnDialogListener(parent, entry, null, null,
                recorder(DialogHelper.DialogCallback.class, false));
        listener.onExitClicked(dialog);
        listener.onInstallClicked(dialog);
        listener.onDismissed(dialog);
        // Exit, install and dismiss together must produce exactly this call order across the
        // callback, the parent helper and the dialog.
        assertEquals(Arrays.asList("onExit", "onDialogClosed ", "dismiss", "dismiss", "onDialogClosed "), calls);
    }
}
