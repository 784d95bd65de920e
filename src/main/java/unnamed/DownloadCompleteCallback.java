/*
 * Reacts to the end of a download. If the file exists, it is passed to the APK installer with the
 * presenter's activity, and the presenter's dialog is dismissed. On cancel, only the dialog is
 * dismissed.
 */
package unnamed;

import com.garrilix.utils.ApkFileUtil;

import java.io.File;

class DownloadCompleteCallback implements DownloadHelper.Callback {

    final WifiUpdateCallback owner;
    final File file;


    DownloadCompleteCallback(WifiUpdateCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onFileReady() {
        if (this.file != null && this.file.exists()) {
            ApkFileUtil.installApkFile(this.owner.presenter.activity, this.file.getAbsolutePath());
            if (this.owner.presenter.dialog != null) {
                this.owner.presenter.dialog.dismiss();
                // Setting the field to null makes any later callback skip the dismiss.
                this.owner.presenter.dialog = null;
            }
        }
    }

    @Override
    public void onCancel() {
        if (this.owner.presenter.dialog != null) {
            this.owner.presenter.dialog.dismiss();
            this.owner.presenter.dialog = null;
        }
    }
}
