package unnamed;

import java.io.File;

class DownloadCompleteCallback implements DownloadHelper.Callback {

    final AppUpdateCallback2 owner;
    final File file;


    DownloadCompleteCallback(AppUpdateCallback2 owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onFileReady() {
        // Install runs only for an existing file; otherwise the dialog stays open.
        if (this.file != null && this.file.exists()) {
            ApkInstaller.install(this.owner.presenter.context, this.file);
            if (this.owner.presenter.downloadDialog != null) {
                this.owner.presenter.downloadDialog.dismiss();
                // Nulling the reference means a later cancel or ready call does not dismiss the
                // dialog a second time.
                this.owner.presenter.downloadDialog = null;
            }
        }
    }

    @Override
    public void onCancel() {
        if (this.owner.presenter.downloadDialog != null) {
            this.owner.presenter.downloadDialog.dismiss();
            this.owner.presenter.downloadDialog = null;
        }
    }
}
