/*
 * Builder collects texts, a theme and one Callback through chained setters; create() then builds a
 * platform AlertDialog from them in a single pass.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain AlertDialog from texts; both buttons and cancel report to one Callback.
 */
class AlertDialogCompat {

    interface Callback {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Callback callback;
        /**
         * Left at 0 when setStyle is never called, and passed to AlertDialog.Builder as the theme.
         */
        private int style;

        Builder(Context context) {
            this.context = context;
        }

        Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        Builder setPositiveButton(String text) {
            positiveText = text;
            return this;
        }

        Builder setNegativeButton(String text) {
            negativeText = text;
            return this;
        }

        Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The AlertDialog theme, e.g. 3 = AlertDialog.THEME_HOLO_LIGHT.
         */
        Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * The callback is used directly by all three listeners, so it must be set before the
         * dialog is answered or cancelled. A button whose text was never set gets no button, and
         * the which index is dropped.
         */
        Dialog create() {
            return new AlertDialog.Builder(context, style)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, (dialog, which) -> callback.onPositive(dialog))
                    .setNegativeButton(negativeText, (dialog, which) -> callback.onNegative(dialog))
                    .setOnCancelListener(dialog -> callback.onCancel(dialog))
                    .create();
        }
    }
}
