/*
 * Runs the app's screens in a chain. Each hop builds an activity from the previous intent and runs
 * the app clock for app.seconds in 100 ms steps, while actAsUser answers dialogs and permission
 * requests; then the next explicit intent becomes the following hop. The last activity's decor
 * view is printed as a tree and drawn to a PNG. Native graphics and the fixed 360x640dp xhdpi
 * qualifiers give that image real pixels and a stable size.
 */
package com.garrilix.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way a launcher would: the replacement server, the manifest's Application, then
 * its MAIN/LAUNCHER activity, inside Robolectric's sandbox. It taps the confirm button of the app's own
 * explanation dialogs and "allow" on every runtime permission request, follows the screens the app
 * opens by itself (at most 5 hops), prints the last screen's view tree and writes a PNG.
 * Not picked up by a plain `mvn test` (name matches no Surefire include); run it with
 * `mvn -q test -Dtest=LaunchApp` (optionally -Dapp.seconds=N -Dapp.png=FILE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Compared by identity, so the same request is granted only once although it stays the last
     * one for every later step.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("server:      " + TestServer.connect().baseUrl());
        // Resolved from the manifest's MAIN/LAUNCHER activity; a null here means the loop runs no
        // hop.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        for (int hop = 0; hop < 5 && launch != null; hop++) {
            Class<? extends Activity> cls =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, launch).setup().get();
            System.out.println("activity:    " + cls.getName());
            // in 100 ms steps of the app's clock, with real time in between for the server's answers
            for (long t = 0; t < Long.getLong("app.seconds", 5) * 10; t++) {
                actAsUser(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The looper clock and wall time are separate: idleFor moves only the app's clock,
                // while this short real sleep lets server threads deliver answers.
                Thread.sleep(10);
            }
            // the screen the app opened last; the permission dialogs' intents are not followed
            launch = null;
            // Drains every recorded intent, keeping the first one with a component, so the next
            // hop starts from an explicit screen.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (launch == null && i.getComponent() != null) {
                    launch = i;
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        String png = System.getProperty("app.png", "target/screen.png");
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 when the
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  " + png);
    }

    /** Taps the confirm button of a dialog the app shows, and "allow" on a permission request. */
    private void actAsUser(Activity activity) {
        // Only the most recent dialog is checked; an earlier dialog still showing is left alone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Matches the button's resource entry name, ignoring case, against ok, confirm, sure
            // or agree. The first match in depth-first order is tapped.
            View ok = find(dialog.getWindow().getDecorView(), "(?i).*(ok|confirm|sure|agree).*");
            if (ok != null) {
                System.out.println("dialog:      tap " + ok.getResources().getResourceEntryName(ok.getId()));
                ok.performClick();
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            System.out.println("permissions: allow " + Arrays.toString(request.requestedPermissions));
            // The permissions are granted on the application shadow before the callback, so checks
            // made inside onRequestPermissionsResult already see them granted.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private static View find(View v, String idPattern) {
        // Only views with a positive id that are shown and clickable qualify. A generated id has
        // no resource name, and its lookup throws.
        if (v.getId() > 0 && v.isShown() && v.isClickable()) {
            try {
                if (v.getResources().getResourceEntryName(v.getId()).matches(idPattern)) {
                    return v;
                }
            } catch (RuntimeException notAResourceId) {
                // a generated id
            }
        }
        // Children are searched in order and the first hit is returned, making this a depth-first
        // pre-order search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idPattern);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        String id = "";
        try {
            // Names the id by resource entry when possible and prints the number otherwise. Views
            // with no id get nothing.
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException notAResourceId) {
            id = " #" + v.getId();
        }
        // Any TextView subclass, buttons included, also prints its text. The bounds printed are
        // left and top within the parent, then width by height.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
