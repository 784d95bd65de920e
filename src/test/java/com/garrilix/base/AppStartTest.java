/*
 * Checks what AppApplication does at launch and afterwards. That covers its default channel, the
 * device token and the deferred channel stored in Hawk, the started-activity count and background
 * time kept by its lifecycle tracking, the splash rule in shouldShowSplash, and the relay of
 * custom push payloads onto EventBus. Time moves only through idle(), which advances the paused
 * main looper, so each assertion pins whether a posted or delayed task has run yet. The splash
 * tests write the static fields lastSplashTime, currentSplashTime and hideWelcome directly, so
 * later tests see the values left behind.
 */
package com.garrilix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrilix.location.TestServer;
import com.garrilix.mvp.view.activity.HomeActivity;
import com.garrilix.mvp.view.activity.WelcomeActivity;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UMessageEvent;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Set by onMessage while this test object is registered on the default EventBus; null means
     * nothing was posted.
     */
    private UMessageEvent received;

    @Subscribe
    public void onMessage(UMessageEvent event) {
        received = event;
    }

    /**
     * Runs every main-looper task due within ms of the looper clock; idle(0) runs only tasks
     * already due, such as posted runnables.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchInitRunsWithTheStandIns() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // no channel in the APK: the code's default
        assertEquals("1000", AppApplication.channel);
        assertNull(Hawk.get("KEY_DEVICE_TOKEN"));
        // The token is written by a task posted during startup, not inline: it is null before the
        // looper runs and 32 characters long after.
        idle(0);
        assertEquals(32, Hawk.get("KEY_DEVICE_TOKEN", "").length());
        // the deferred init task keeps the channel 3 s after the start
        assertNull(Hawk.get("KEY_CHANNEL"));
        // idleFor includes tasks due exactly at the end of the interval, so 3000 ms is enough for
        // the 3 s task to run.
        idle(3000);
        assertEquals("1000", Hawk.get("KEY_CHANNEL"));

        // the tracker counts started screens and notes when the app went to the background
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The count goes up on onStart and down on onStop. Reaching 0 on stop stamps
        // lastSplashTime, so it is positive afterwards.
        assertEquals(1, app.startedActivityCount);
        screen.pause().stop();
        assertEquals(0, app.startedActivityCount);
        assertTrue(AppApplication.lastSplashTime > 0);
    }

    @Test
    public void homeBackFromTheBackgroundAfterMoreThanFiveSecondsOpensWelcome() {
        TestServer.login(TestServer.newPhone(), "奶奶");
        AppApplication.hideWelcome = false;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("startApp", true)).setup();
        home.pause().stop();
        // A stop and restart within the same instant of the looper clock keeps the gap under the
        // limit, so nothing is started.
        home.restart().resume();
        assertNull(next(home.get()));
        home.pause().stop();
        // as if the app went to the background 6 s ago
        AppApplication.lastSplashTime -= 6000;
        home.restart().resume();
        assertEquals(WelcomeActivity.class.getName(), next(home.get()));
    }

    /**
     * Drains every started intent and keeps the class name of the first explicit one, skipping
     * intents with no component. Draining means a later call sees only intents started after this
     * one.
     */
    private static String next(Activity activity) {
        String next = null;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next == null && i.getComponent() != null) {
                next = i.getComponent().getClassName();
            }
        }
        return next;
    }

    @Test
    public void theSplashIsDueOnlyAfterMoreThanFiveSecondsAndNotWhenHidden() {
        // the first start: nothing measured yet
        AppApplication.hideWelcome = false;
        AppApplication.lastSplashTime = 0;
        AppApplication.currentSplashTime = 10000;
        // A lastSplashTime of 0 means the app has never gone to the background, so there is no
        // splash even though current minus last would be 10000 or 15000. From 10000 to 15001 the
        // gap is 5001 ms, over the strict 5000 ms limit, so the splash is due.
        assertFalse(AppApplication.shouldShowSplash());
        AppApplication.currentSplashTime = 15000;
        assertFalse(AppApplication.shouldShowSplash());
        AppApplication.lastSplashTime = 10000;
        AppApplication.currentSplashTime = 15001;
        assertTrue(AppApplication.shouldShowSplash());
        // hideWelcome suppresses exactly one splash
        AppApplication.hideWelcome = true;
        AppApplication.lastSplashTime = 10000;
        AppApplication.currentSplashTime = 20000;
        // hideWelcome turns one due splash into false and clears itself. lastSplashTime is set
        // back to 10000 so the next call sees the same 10000 ms gap and returns true.
        assertFalse(AppApplication.shouldShowSplash());
        assertFalse(AppApplication.hideWelcome);
        AppApplication.lastSplashTime = 10000;
        assertTrue(AppApplication.shouldShowSplash());
    }

    @Test
    public void aCustomPushMessageBecomesAnEventOnTheBus() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            UMessage message = new UMessage();
            message.custom = "{\"status\":2}";
            // The payload's status reaches the bus only through a main-looper post: received is
            // still null before idle(0) and holds status 2 after it.
            new PushMessageHandler(app).dealWithCustomMessage(app, message);
            assertNull(received);
            idle(0);
            assertEquals(2, received.getStatus());
            // no payload, an empty one or one that is not JSON: no event, no crash
            received = null;
            // A null payload, an empty one and the non-JSON "status" must each produce no event
            // and no exception.
            for (String custom : new String[]{null, "", "status"}) {
                message.custom = custom;
                new PushMessageHandler(app).dealWithCustomMessage(app, message);
                idle(0);
                assertNull(received);
            }
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed on the default bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
