/*
 * Forwards AlertDialogCompat results to the builder's three platform listeners. It reads them at
 * call time, so a listener changed on the builder later is still the one used.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Hands the dialog's result to the listeners the AlertDialogBuilder holds, those that are set.
 */
class DialogListenerAdapter implements AlertDialogCompat.Callback {
    private final AlertDialogBuilder builder;

    DialogListenerAdapter(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        if (builder.positiveListener != null) {
            // Passes the standard BUTTON_POSITIVE constant as the which argument, as a platform
            // dialog would.
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onNegative(DialogInterface dialog) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }
}
