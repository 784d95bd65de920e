/*
 * Turns the update-check JSON into an UpdateAppBean and drives the update UI on an
 * AppUpdatePresenter, whose fields it reads and writes directly. The parsing override records the
 * force flag in shouldShowDialog and writes static md5 and path values on the presenter. The
 * dialog override reads shouldShowDialog when it builds the UpdateDialog. The loading indicator
 * and the no-update toast appear only when forceUpdate is set and an activity exists.
 */
package unnamed;

import android.widget.Toast;

import com.garrilix.update.utils.UpdateLoading;
import com.garrilix.utils.ApkFileUtil;
import com.garrilix.utils.LogUtil;
import com.vector.update_app.UpdateAppBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateCallback extends com.vector.update_app.i {
    final AppUpdatePresenter updatePresenter;

    AppUpdateCallback(AppUpdatePresenter presenter) {
        this.updatePresenter = presenter;
    }

    @Override
    protected void a(UpdateAppBean updateApp, com.vector.update_app.h callback) {
        // Any earlier dialog is dismissed before a new one replaces it, so a repeat callback does
        // not leave an older dialog showing.
        if (updatePresenter.dialog != null) {
            updatePresenter.dialog.dismiss();
            LogUtil.logInfo("AppUpdatePresenter", "mUpdateDialog  isShowing");
        }
        LogUtil.logInfo("AppUpdatePresenter", "mUpdateDialog  showUpdateDialog");
        // The dialog takes the version and log from the bean and the flag last set from is_force.
        updatePresenter.dialog = new UpdateDialog(updatePresenter.activity, updateApp.getNewVersion(), updateApp.getUpdateLog(), updatePresenter.shouldShowDialog);
        // The listener holds both this callback and the callback passed in, so dialog actions can
        // reach the update flow.
        updatePresenter.dialog.setOnUpdateListener(new DialogActionListener(this, callback));
        if (updatePresenter.dialog != null) {
            LogUtil.logError("AppUpdatePresenter", "UpdateDialog show");
            // The dialog is shown only while the activity is alive, because showing a window on a
            // finishing or destroyed activity can fail.
            if (updatePresenter.activity != null && !updatePresenter.activity.isFinishing() && !updatePresenter.activity.isDestroyed()) {
                updatePresenter.dialog.show();
            }
        }
    }

    @Override
    public void a() {
        if (updatePresenter.activity != null) {
            if (updatePresenter.forceUpdate) {
                UpdateLoading.show(updatePresenter.activity);
            }
        }
    }

    @Override
    public void a(String jsonData) {
        if (updatePresenter.activity != null && updatePresenter.forceUpdate) {
            Toast.makeText(updatePresenter.activity, "没有新版本", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void b() {
        if (updatePresenter.activity != null && updatePresenter.forceUpdate) {
            UpdateLoading.dismiss(updatePresenter.activity);
        }
    }

    @Override
    protected UpdateAppBean b(String json) {
        // Every field defaults to empty, so a code other than 200 still yields a bean with empty
        // strings and update "No".
        boolean success = false;
        String newVersion = "";
        String updateMsg = "";
        String targetSize = "";
        String apkFileUrl = "";
        String newMd5 = "";

        LogUtil.logInfo("AppUpdatePresenter", "App update json = " + json);
        UpdateAppBean updateAppBean = new UpdateAppBean();

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            // For example, code 200 sets success. A missing code reads as 0 through optInt, giving
            // update "No".
            success = code == 200;
            if (success) {
                // A missing data object makes getJSONObject throw, and the catch then returns a
                // bean with no fields set.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    newVersion = data.optString("versionname");
                    updateMsg = data.optString("message");
                    //"0" 不强制更新，"1" 强制更新
                    String update_flag = data.optString("is_force");
                    // Any value other than "0" or "1", including an absent key, leaves
                    // shouldShowDialog as it was from earlier calls.
                    if ("0".equals(update_flag)) {
                        updatePresenter.shouldShowDialog = false;
                    } else if ("1".equals(update_flag)) {
                        updatePresenter.shouldShowDialog = true;
                    }

                    targetSize = data.optString("fileSize");

                    apkFileUrl = data.optString("link");

                    newMd5 = data.optString("md5");
                    // Writes static state: newApkMd5 takes the md5, and currentPath becomes
                    // versionname, a separator, then the file name taken from link.
                    AppUpdatePresenter.newApkMd5 = newMd5;
                    AppUpdatePresenter.currentPath = newVersion + File.separator + ApkFileUtil.getFileName(apkFileUrl);
                }

            }

            // The constraint comes from the presenter flag, not from this JSON alone, so it can
            // carry over from a previous response.
            updateAppBean
                    .setUpdate(success ? "Yes" : "No")
                    .setNewVersion(newVersion)
                    .setApkFileUrl(apkFileUrl)
                    .setUpdateLog(updateMsg)
                    .setTargetSize(targetSize)
                    .setConstraint(updatePresenter.shouldShowDialog)
                    .setNewMd5(newMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return updateAppBean;
    }
}
