/*
 * Adapts the platform cancel callback to an AlertMessage and does nothing when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Reports a cancelled alert to the message's listener.
 */
class AlertCancelListener implements DialogInterface.OnCancelListener {
    private final AlertMessage message;

    AlertCancelListener(AlertMessage message) {
        this.message = message;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The listener is read when the cancel happens, so one set after construction still gets
        // the call.
        if (message.listener != null) {
            message.listener.onCancel(dialog);
        }
    }
}
