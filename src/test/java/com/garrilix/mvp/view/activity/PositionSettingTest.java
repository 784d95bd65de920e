/*
 * Robolectric tests of the position settings screen. The first test reaches the screen through the
 * user centre's row and checks three things: the battery whitelist request and its done path once
 * the app is whitelisted, the auto-start screen for the set manufacturer, and the step texts
 * chosen by the radio buttons. The second test checks that the auto-start button falls back to the
 * app details page. shown() walks the view tree depth first for a visible text view, and tap()
 * clicks a view and returns the next started intent.
 */
package com.garrilix.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.location.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The position settings screen (user centre task locationAuthSet). */
@RunWith(RobolectricTestRunner.class)
public class PositionSettingTest {

    /** The shown text view with this text, or null. */
    private static View shown(View v, String text) {
        // Matches only a text view that is shown with exactly this text; the first match in
        // depth-first child order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Intent tap(PositionSettingActivity a, int id) {
        a.findViewById(id).performClick();
        // Null when the click started nothing, which the whitelist check relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    /** From the user centre's task: battery whitelist request (then "done" once whitelisted), the vendor's auto-start screen, step texts. */
    @Test
    public void whitelistAutoStartAndVendorSteps() {
        // Set before any screen is built, so the screens read this manufacturer.
        ShadowBuild.setManufacturer("HUAWEI");
        TestServer.login(TestServer.newPhone(), "我");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View decor = centre.getWindow().getDecorView();
        // The centre's list fills only after the server answers, so this waits for the row.
        TestServer.waitFor(() -> shown(decor, "定位授权设置") != null);
        View row = shown(decor, "定位授权设置");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Clicks the list's direct child, found by climbing the parents from the matched text,
        // because the row carries the click listener.
        row.performClick();
        PositionSettingActivity a = Robolectric.buildActivity(PositionSettingActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("定位权限设置", ((TextView) a.findViewById(R.id.titleText)).getText().toString());

        Intent request = tap(a, R.id.whitelistTv);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.garrilix.location", request.getDataString());
        // Once the power manager reports the app as ignoring optimizations, a tap starts nothing
        // and shows a toast instead.
        shadowOf(a.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(a.getPackageName(), true);
        assertNull(tap(a, R.id.whitelistTv));
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());

        assertEquals(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                tap(a, R.id.backstageTv).getComponent());

        TextView step = a.findViewById(R.id.stepTv);
        a.findViewById(R.id.rb3).performClick();
        assertEquals(a.getString(R.string.position_setting_step_oppo), step.getText().toString());
        a.findViewById(R.id.rb5).performClick();
        assertEquals(a.getString(R.string.position_setting_step_other), step.getText().toString());
    }

    /** A vendor whose security app is missing, and an unknown vendor, end on the app's details page. */
    @Test
    public void autoStartFallsBackToAppDetails() {
        for (String maker : new String[]{"smartisan", "Google"}) {
            ShadowBuild.setManufacturer(maker);
            PositionSettingActivity a = Robolectric.buildActivity(PositionSettingActivity.class).setup().get();
            Intent details = tap(a, R.id.backstageTv);
            // The manufacturer is the assertion message, so a failure names the loop pass.
            assertEquals(maker, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            // The details page is for the app's own package.
            assertEquals("package:com.garrilix.location", details.getDataString());
        }
    }
}
