/*
 * Popup provider built on platform widgets: a plain Toast for messages and an AlertDialog filled
 * from an AlertMessage, with listeners that refer back to that message.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

public class ToastDialogProvider implements PopupProvider {

    @Override
    public void showToast(@Nullable Context ctx, String msg, Drawable icon, int duration) {
        // The icon is ignored; only text and duration reach the Toast.
        Toast.makeText(ctx, msg, duration).show();
    }

    @Override
    public Dialog createDialog(@NonNull AlertMessage messageInstance) {
        return buildAlertDialog(messageInstance);
    }

    private static Dialog buildAlertDialog(AlertMessage alertMessage) {
        // A null message yields a null dialog instead of an exception.
        if (alertMessage == null) return null;
        AlertDialog dialog = new AlertDialog.Builder(alertMessage.context)
                .setTitle(alertMessage.title)
                .setMessage(alertMessage.message)
                .setPositiveButton(alertMessage.positiveText, new AlertPositiveListener(alertMessage))
                .setNegativeButton(alertMessage.negativeText, new AlertNegativeListener(alertMessage))
                .show();
        dialog.setCanceledOnTouchOutside(alertMessage.canceledOnTouchOutside);
        // Cancelling, by back key or touch outside, goes to its own listener, separate from the
        // two buttons.
        dialog.setOnCancelListener(new AlertCancelListener(alertMessage));
        Drawable icon = alertMessage.icon;
        // The icon is set only when the message carries one.
        if (icon != null) {
            dialog.setIcon(icon);
        }
        return dialog;
    }
}
