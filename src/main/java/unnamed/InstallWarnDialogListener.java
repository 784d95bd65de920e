/*
 * Handles the three outcomes of an exit warning dialog for a download. Exit logs a click_exit
 * event, runs the optional exit callback, tells the parent helper the dialog closed, and dismisses
 * it. Install logs click_install, reports the action with a request built from the ad id, extra
 * value and log extra, and starts installing the download. A plain dismissal only notifies the
 * parent.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

class InstallWarnDialogListener implements WarnDialog.DialogListener {

    final JSONObject json;
    final Context context;
    final DownloadInfo info;
    final DialogHelper.DialogCallback callback;
    final DialogHelper parent;

    InstallWarnDialogListener(DialogHelper dialog, DownloadInfo entry, JSONObject jsonObj, Context context, DialogHelper.DialogCallback callback) {
        this.parent = dialog;
        this.info = entry;
        this.json = jsonObj;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onExitClicked(DialogInterface dlgIf) {
        AnalyticsLogger.logEvent("exit_warn", "click_exit", true, this.info.adId, this.info.logExtra, this.info.extValue, this.json, 1, false);
        if (callback != null) {
            this.callback.onExit();
        }
        this.parent.onDialogClosed("");
        dlgIf.dismiss();
    }

    @Override
    public void onInstallClicked(DialogInterface dlgIf) {
        AnalyticsLogger.logEvent("exit_warn", "click_install", true, this.info.adId, this.info.logExtra, this.info.extValue, this.json, 1, false);
        DownloadRequest request = new DownloadRequest.Builder().setAdId(this.info.adId)
                .setExtValue(this.info.extValue).setLogExtra(this.info.logExtra).build();
        com.ss.android.downloadlib.c.a().a(request, "exit_warn", "click_install");
        // The stored download id is cast to int for the install call.
        com.ss.android.socialbase.appdownloader.i.a(this.context, (int) this.info.downloadId);
        dlgIf.dismiss();
    }

    @Override
    public void onDismissed(DialogInterface dlgIf) {
        this.parent.onDialogClosed("");
    }

}
