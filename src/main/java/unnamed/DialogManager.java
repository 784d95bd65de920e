/*
 * TAG is the class's full name; Holder wraps a platform Dialog so it can be passed around as a
 * DialogHandle.
 */
package unnamed;

import android.app.Dialog;

/**
 * Owner of the download dialogs; Holder is the handle of one built dialog.
 */
class DialogManager {
    static final String TAG = DialogManager.class.getName();

    static class Holder implements DialogHandle {
        final Dialog dialog;

        Holder(Dialog dialog) {
            this.dialog = dialog;
        }
    }
}
