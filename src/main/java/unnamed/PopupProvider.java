/*
 * Lets the download UI hand off toast display and dialog building; showToast accepts a null
 * context, and createDialog returns a Dialog built from an AlertMessage.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Shows the download UI's toasts and builds its alert dialogs.
 */
public interface PopupProvider {
    void showToast(@Nullable Context ctx, String msg, Drawable icon, int duration);

    Dialog createDialog(@NonNull AlertMessage messageInstance);
}
