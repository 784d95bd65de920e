/*
 * Checks a remote endpoint for a newer app version using the update library class h. checkUpdate
 * resolves the update directory and builds the request parameters (uid, version code and a fixed
 * chanpin_id). It then builds an instance through a chain of calls on h.a with the activity, an
 * OkHttp-based HTTP helper, the Index/update URL and an error handler. That instance is stored in
 * updateManager and run with a callback chosen by whether Wi-Fi is connected. checkUpdateSilently
 * builds the same request without storing it and runs it with SilentCheckCallback. dialog and
 * shouldShowDialog are never assigned here, and both gate showDialog.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.update.utils.OkHttpUpdateHttpUtil;
import com.garrilix.utils.ApkFileUtil;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.NetworkUtils;
import com.garrilix.utils.ToolUtil;
import com.garrilix.utils.UidManager;
import com.vector.update_app.h;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUpdatePresenter {
    private final String tag = "AppUpdatePresenter";
    private String apkPath;
    UpdateDialog dialog;
    BooleanListener listener;
    Activity activity;
    boolean forceUpdate;


    public boolean shouldShowDialog;
    private h updateManager;
    public static String newApkMd5 = "";
    public static String currentPath;

    public AppUpdatePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both entry points return early when this is true, so nothing else touches an activity that
     * is null, finishing or destroyed.
     */
    private boolean isActivityUnavailable() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing until checkUpdate has stored updateManager.
     */
    private void updateOnMobile() {
        if (updateManager == null) {
            return;
        }
        updateManager.a(new AppUpdateCallback(this));
    }

    private void updateOnWifi() {
        if (updateManager == null) {
            return;
        }
        updateManager.a(new WifiUpdateCallback(this));
    }

    public void checkUpdate() {
        if (isActivityUnavailable()) {
            return;
        }
        File updateDir = ApkFileUtil.getUpdateDir(activity);
        // Resetting apkPath on each call means a path from an earlier call is not reused when
        // getUpdateDir returns null this time.
        apkPath = "";
        if (updateDir != null) {
            apkPath = updateDir.getAbsolutePath();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UidManager.getInstance().getUid());
        // Appending "" turns the integer version code into the string the parameter map needs.
        params.put("version", ToolUtil.versionCode(activity) + "");
        params.put("chanpin_id", "10000");

        LogUtil.logInfo(tag, "mUpdateApkPath = " + apkPath);

        // This instance is kept in updateManager so updateOnWifi and updateOnMobile can run it;
        // the silent path at the end of the class does not keep its instance.
        updateManager = new h.a()
                .a(activity)
                .a(new OkHttpUpdateHttpUtil())
                .c(ApiHosts.getApiHost() + "Index/update")
                .a(new UpdateErrorHandler(this))
                .b(true)
                .a(params)
                .b(apkPath)
                .s()
                .a();

        // A Wi-Fi connection selects WifiUpdateCallback, and any other connection state selects
        // AppUpdateCallback.
        if (NetworkUtils.isWifiConnected(activity)) {
            updateOnWifi();
        } else {
            updateOnMobile();
        }
    }

    private void cleanup() {

    }

    /**
     * The log line is written on every call, even when no dialog exists to dismiss.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        LogUtil.logError("AppUpdatePresenter","onPause dismiss ");
    }

    public void showDialog() {
        // Requiring !isShowing stops repeated calls from showing a dialog that is already visible,
        // and a null dialog or a false shouldShowDialog makes this a no-op.
        if (dialog != null && shouldShowDialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void checkUpdateSilently() {
        if (isActivityUnavailable()) {
            return;
        }
        File updateDir = ApkFileUtil.getUpdateDir(activity);
        apkPath = "";
        if (updateDir != null) {
            apkPath = updateDir.getAbsolutePath();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", UidManager.getInstance().getUid());
        params.put("version", ToolUtil.versionCode(activity) + "");
        params.put("chanpin_id", "10000");

        LogUtil.logInfo(tag, "mUpdateApkPath = " + apkPath);

        // Unlike checkUpdate, this chain has no .s() call, does not keep the instance and passes
        // SilentCheckCallback directly to the final call.
        new h.a()
                .a(activity)
                .a(new OkHttpUpdateHttpUtil())
                .c(ApiHosts.getApiHost() + "Index/update")
                .a(new UpdateErrorHandler(this))
                .b(true)
                .a(params)
                .b(apkPath)
                .a()
                .a(new SilentCheckCallback(this));

    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setListener(BooleanListener listener) {
        this.listener = listener;
    }
}
