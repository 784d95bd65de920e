/*
 * Only holds the listener type. Each of exit, install and dismiss passes the DialogInterface so
 * the receiver can close it.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The dialog that warns on exit while a download waits to be installed; its buttons go to a
 * DialogListener.
 */
interface WarnDialog {
    interface DialogListener {
        void onExitClicked(DialogInterface dialog);

        void onInstallClicked(DialogInterface dialog);

        void onDismissed(DialogInterface dialog);
    }
}
