/*
 * Tests DispatchActivity, which is opened through DispatchActivity.start(caller, type, data). It
 * reads an action and a DISPATCH_TYPE extra, opens the matching screen or performs the matching
 * action, and finishes in every case shown. ClickThrottle's static enableClickTime is shared by
 * every test in the JVM. For that reason dispatch() clears it first, while again() launches at
 * once to see the throttle refuse a second launch. Each launch passes the intent recorded on the
 * caller to a new activity controller.
 */
package com.garrilix.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.mvp.view.activity.AboutActivity;
import com.garrilix.utils.ClickThrottle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {

    /** Opens the one-second launch throttle, which other tests' screens may have used just now. */
    private static void afterTheThrottle() {
        // Setting the last accepted time to 0 puts it far in the past, so the next launch passes
        // the throttle check.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "enableClickTime", 0L);
    }

    /** The dispatch screen as DispatchActivity.start(caller, type, data) opens it, outside the throttle. */
    private static DispatchActivity dispatch(String type, String data) {
        afterTheThrottle();
        return again(type, data);
    }

    /** The same, at once. */
    private static DispatchActivity again(String type, String data) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DispatchActivity.start(caller, type, data);
        // The intent passed on is whatever start() recorded on the caller; when start() starts
        // nothing, this is null.
        return Robolectric.buildActivity(DispatchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutOpensTheAboutScreenWhichShowsTheVersionName() {
        DispatchActivity dispatch = dispatch("about", "");
        // The about type finishes at once and starts AboutActivity. That screen is then built from
        // the same intent to check the version line.
        assertTrue(dispatch.isFinishing());
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals("版本: 1.0", ((TextView) about.findViewById(R.id.soft_versionName)).getText().toString());

        // a second launch inside the throttle window closes without opening the screen again
        DispatchActivity second = again("about", "");
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void jumpToMpCopiesTheTextAndReportsThatWeChatIsMissing() {
        // With activity checks on, nothing resolves an intent to open the other app. So after the
        // data is copied to the clipboard, the code falls back to the toast and still finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DispatchActivity dispatch = dispatch("jump2mp", "garrilix_gzh");
        ClipboardManager clipboard = (ClipboardManager) dispatch.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("garrilix_gzh", clipboard.getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(dispatch.isFinishing());
    }

    @Test
    public void anEmptyTypeAnotherActionOrAnUnknownTypeOpenNothing() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty type is refused in start() itself: the caller starts nothing.
        DispatchActivity.start(caller, "", "x");
        assertNull(shadowOf(caller).getNextStartedActivity());
        Context app = RuntimeEnvironment.getApplication();
        // These intents bypass start(): one has an empty type, one a foreign action, one an
        // unknown type. Each must finish with nothing started. The throttle is cleared every time,
        // so the throttle is never what refuses them.
        Intent[] refused = {
                new Intent(app, DispatchActivity.class).setAction("DISPATCH_ACTION").putExtra("DISPATCH_TYPE", ""),
                new Intent(app, DispatchActivity.class).setAction("OTHER").putExtra("DISPATCH_TYPE", "about"),
                new Intent(app, DispatchActivity.class).setAction("DISPATCH_ACTION").putExtra("DISPATCH_TYPE", "onlineService")};
        for (Intent intent : refused) {
            afterTheThrottle();
            DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
            assertTrue(dispatch.isFinishing());
            assertNull(shadowOf(dispatch).getNextStartedActivity());
        }
    }
}
