/*
 * Changes a window's status bar through system UI visibility flags and window flags. Each flag
 * change reads the current decor flags and sets or clears only its own bits, so the calls can be
 * combined in any order. Features are gated by API level: colours need Lollipop and dark icons
 * need M, and below those levels the calls do nothing.
 */
package com.garrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar look of a screen: layout under the bar, bar colour and dark or light icons.
 */
public class StatusBarUtil {

    /**
     * Lays the content out under the status bar (true) or below it (false).
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets the content draw under the bar and LAYOUT_STABLE keeps the insets
        // steady; both bits are set or cleared together.
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(immersive ? flags | layout : flags & ~layout);
    }

    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared because it overrides setStatusBarColor. Drawing the bar
        // background in the window is what lets the transparent colour take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark icons on a light bar; false when the system can't do it (before Android M).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        setLightStatusBar(activity, dark);
        return true;
    }

    /**
     * Same as setStatusBarDarkTheme, with the result dropped.
     */
    public static void setStatusBarDarkText(Activity activity, boolean dark) {
        setStatusBarDarkTheme(activity, dark);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // When LIGHT_STATUS_BAR is set the icons are dark, so dark true sets the bit and false
        // clears it.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name and gives 0 when the resource isn't found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
