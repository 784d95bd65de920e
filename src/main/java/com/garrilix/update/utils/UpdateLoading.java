/*
 * Keeps at most one progress dialog in a static field. show dismisses any earlier dialog before
 * opening a new one, and dismiss closes the dialog and forgets it, so repeated calls in any order
 * are harmless.
 */
package com.garrilix.update.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The waiting indicator of a forced update check or of an update download.
 */
public class UpdateLoading {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss(activity);
        dialog = ProgressDialog.show(activity, null, "请稍候...");
    }

    public static void dismiss(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
