// Stand-in for ImmersionBar (com.gyf.immersionbar.ImmersionBar), with the letter-named methods the
// code calls: the served 3.2.2 is an AndroidX build with other names. Each call records a setting;
// i() applies them to the activity's window (bar colours, light-bar and layout flags, fitting).
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private int statusBarColorTransform = Color.BLACK;
    private int navigationBarColor = Color.BLACK;
    private boolean transparentStatusBar;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private boolean navigationBarDarkIcon;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private boolean fullScreen;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a fresh, empty settings object; ImmersionBar returns one instance per
     * activity, so its settings carry over between calls.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** statusBarColor(colour resource) */
    public ImmersionBar l(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** statusBarColor(colour string) */
    public ImmersionBar h(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** transparentStatusBar(): content is laid out under a clear status bar */
    public ImmersionBar t() {
        transparentStatusBar = true;
        return this;
    }

    /** fitsSystemWindows(b): the content view is padded clear of the bars */
    public ImmersionBar f(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** navigationBarColor(colour string) */
    public ImmersionBar f(String color) {
        navigationBarColor = Color.parseColor(color);
        return this;
    }

    /** statusBarColorTransform(colour string): what the status bar is tinted toward by e()'s alpha */
    public ImmersionBar g(String color) {
        statusBarColorTransform = Color.parseColor(color);
        return this;
    }

    /** navigationBarDarkIcon(b) */
    public ImmersionBar i(boolean dark) {
        navigationBarDarkIcon = dark;
        return this;
    }

    /** keyboardEnable(b): the window resizes for the soft keyboard */
    public ImmersionBar h(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** fullScreen(b): the navigation bar is hidden */
    public ImmersionBar m(boolean full) {
        fullScreen = full;
        return this;
    }

    /**
     * statusBarDarkFont(dark, alpha): dark status icons; where the system can't draw them, the
     * status bar colour is tinted by alpha toward the transform colour instead.
     */
    public ImmersionBar e(boolean dark, float alpha) {
        statusBarDarkFont = dark;
        statusBarAlpha = alpha;
        return this;
    }

    /** init(): applies the settings to the window */
    public void i() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int statusColor = transparentStatusBar ? Color.TRANSPARENT : statusBarColor;
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (statusBarDarkFont) {
            // Below M only the colour blend applies; ImmersionBar also sets dark status icons
            // through MIUI's and Flyme's own window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusColor = ColorUtils.blendARGB(statusColor, statusBarColorTransform, statusBarAlpha);
            }
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(navigationBarColor);
        window.getDecorView().setSystemUiVisibility(flags);
        // Only adjustResize is set; ImmersionBar also watches layout changes and pads the content
        // view by the keyboard's height.
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
