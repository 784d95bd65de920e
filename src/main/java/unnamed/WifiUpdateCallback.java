/*
 * b turns the server's JSON into an UpdateAppBean and, as side effects, sets shouldShowDialog and
 * the static newApkMd5 and currentPath on AppUpdatePresenter. The three-argument a then builds the
 * UpdateDialog from that bean, uses shouldShowDialog as the dialog's force flag, and hands the
 * file to DownloadCompleteCallback. The other overrides (a with no arguments, a with a String, b
 * with no arguments) show a loading indicator, a no-new-version toast and the indicator's
 * dismissal. Each acts only when the presenter has an activity and forceUpdate is set.
 */
package unnamed;

import android.widget.Toast;

import com.garrilix.update.utils.UpdateLoading;
import com.garrilix.utils.ApkFileUtil;
import com.garrilix.utils.LogUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.c;
import com.vector.update_app.h;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update callback that parses the server JSON into UpdateAppBean, shows the update dialog, and
 * reports the start and end of a check when forceUpdate is set.
 */
class WifiUpdateCallback extends c {
    final AppUpdatePresenter presenter;

    WifiUpdateCallback(AppUpdatePresenter appUpdatePresenter) {
        super();
        presenter = appUpdatePresenter;
    }

    @Override
    protected void a(UpdateAppBean updateAppBean, h manager, final File file) {
        // Any earlier dialog is dismissed before a new one replaces it.
        if (presenter.dialog != null) {
            presenter.dialog.dismiss();
            LogUtil.logInfo("AppUpdatePresenter", "mUpdateDialog  isShowing");
        }
        LogUtil.logInfo("AppUpdatePresenter", "mUpdateDialog  showUpdateDialog");
        // presenter.shouldShowDialog becomes the force argument: true hides cancel and makes the
        // dialog uncancelable.
        presenter.dialog = new UpdateDialog(presenter.activity, updateAppBean.getNewVersion(), updateAppBean.getUpdateLog(), presenter.shouldShowDialog);
        // The listener is set before any show, so either button already reaches
        // DownloadCompleteCallback, which holds this file.
        presenter.dialog.setOnUpdateListener(new DownloadCompleteCallback(this, file));
        if (presenter.dialog != null) {
            LogUtil.logError("AppUpdatePresenter", "UpdateDialog show");
            // The dialog is created and stored even when the activity is gone, but it is shown
            // only while the activity is alive.
            if(presenter.activity != null
                    && !presenter.activity.isFinishing()
                    && !presenter.activity.isDestroyed()){
                presenter.dialog.show();
            }

        }
    }

    @Override
    protected UpdateAppBean b(String s) {
        LogUtil.logInfo("AppUpdatePresenter", "App update json = " + s);
        UpdateAppBean updateAppBean = new UpdateAppBean();
        try {
            JSONObject json = new JSONObject(s);
            // optInt gives 0 when code is missing or not a number, and 0 takes the no-update
            // branch.
            int code = json.optInt("code");
            // Starts true, so any answer with code 200 reports "Yes", whatever version the data
            // holds.
            boolean hasUpdate = true;
            String versionName = "";
            String updateLog;
            String targetSize;
            String apkUrl;
            String md5;
            if (code == 200) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    // optString returns an empty string for a missing key, so absent fields become
                    // empty values rather than errors.
                    versionName = data.optString("versionname");
                    updateLog = data.optString("message");
                    String isForce = data.optString("is_force");
                    // Only "0" and "1" change shouldShowDialog. Any other value keeps the previous
                    // setting.
                    if ("0".equals(isForce)) {
                        presenter.shouldShowDialog = false;
                    } else if ("1".equals(isForce)) {
                        presenter.shouldShowDialog = true;
                    }
                    targetSize = data.optString("fileSize");
                    apkUrl = data.optString("link");
                    md5 = data.optString("md5");
                    // These are static fields. For example, versionname "2.1" and a link ending in
                    // app.apk give the path "2.1/app.apk".
                    AppUpdatePresenter.newApkMd5 = md5;
                    AppUpdatePresenter.currentPath = versionName + File.separator + ApkFileUtil.getFileName(apkUrl);
                } else {
                    md5 = "";
                    updateLog = "";
                    targetSize = "";
                    apkUrl = "";
                }
            } else {
                // Any code other than 200 gives "No" with every field empty, and the version stays
                // empty too.
                md5 = "";
                updateLog = "";
                targetSize = "";
                apkUrl = "";
                hasUpdate = false;
            }
            // setConstraint receives shouldShowDialog, which still holds an earlier value when
            // is_force was neither "0" nor "1".
            updateAppBean.setUpdate(hasUpdate ? "Yes" : "No").setNewVersion(versionName).setApkFileUrl(apkUrl).setUpdateLog(updateLog).setTargetSize(targetSize).setConstraint(presenter.shouldShowDialog).setNewMd5(md5);
        } catch (JSONException e) {
            // If parsing throws, the setter chain never runs and the bean is returned as its
            // constructor left it. Statics assigned before the failure keep their new values.
            e.printStackTrace();
        }
        return updateAppBean;
    }

    @Override
    public void a() {
        // Without forceUpdate these hints stay silent. The same pair of conditions guards all
        // three hint overrides.
        if (presenter.activity != null && presenter.forceUpdate) {
            UpdateLoading.show(presenter.activity);
        }
    }

    @Override
    public void a(String str) {
        if (presenter.activity != null && presenter.forceUpdate) {
            Toast.makeText(presenter.activity, "没有新版本", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b() {
        if (presenter.activity != null && presenter.forceUpdate) {
            UpdateLoading.dismiss(presenter.activity);
        }
    }
}
