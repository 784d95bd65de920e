/*
 * Adapts a dialog button click to the message's listener, ignoring the which index and doing
 * nothing when no listener is set.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Reports the alert's positive button to the message's listener.
 */
class AlertPositiveListener implements DialogInterface.OnClickListener {
    private final AlertMessage message;

    AlertPositiveListener(AlertMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read at click time, so a listener set after construction still gets the call.
        if (message.listener != null) {
            message.listener.onPositive(dialog);
        }
    }
}
