/*
 * Connects the update dialog to the apk download. onFileReady closes the dialog, shows a loading
 * view and starts manager.download with itself as the file callback. onResponse or onError later
 * hides the loading view.
 */
package unnamed;

import com.garrilix.update.utils.UpdateLoading;
import com.garrilix.utils.ApkFileUtil;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;
import com.vector.update_app.HttpManager;
import com.vector.update_app.h;

import java.io.File;

/**
 * Update dialog on mobile data: confirm downloads the new apk through the update manager and then
 * opens the installer; cancel closes the dialog.
 */
class DialogActionListener implements DownloadHelper.Callback, HttpManager.FileCallback {
    final AppUpdateCallback owner;
    final h manager;

    DialogActionListener(AppUpdateCallback owner, h manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onFileReady() {
        // The dialog closes and the loading shows while the apk downloads.
        onCancel();
        UpdateLoading.show(owner.updatePresenter.activity);
        manager.download(this);
    }

    @Override
    public void onCancel() {
        if (owner.updatePresenter.dialog != null) {
            owner.updatePresenter.dialog.dismiss();
            // Clearing the field turns a second call into a no-op.
            owner.updatePresenter.dialog = null;
        }
    }

    /**
     * Progress is not shown; the loading view stays until the download ends.
     */
    @Override
    public void onProgress(float progress, long totalSize) {
    }

    @Override
    public void onResponse(File file) {
        UpdateLoading.dismiss(owner.updatePresenter.activity);
        // Hands the downloaded file's absolute path to the installer.
        ApkFileUtil.installApkFile(owner.updatePresenter.activity, file.getAbsolutePath());
    }

    @Override
    public void onError(String error) {
        UpdateLoading.dismiss(owner.updatePresenter.activity);
        LogUtil.logError("AppUpdatePresenter", "download failed: " + error);
        // The user sees a retry toast while the detail goes to the log.
        ToastUtils.show("下载失败，请重试");
    }
}
