/*
 * Adapts the DialogBuilder interface onto AlertDialogCompat.Builder. Text values go straight into
 * the wrapped builder, while click and cancel listeners are only kept in fields. create() hands
 * this whole object, including those fields, to a DialogListenerAdapter, sets a fixed Holo light
 * style, passes the built dialog through DownloadToaster's dialog factory and returns it in a
 * DialogManager.Holder. Setters return this, so calls chain.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

class AlertDialogBuilder implements DialogBuilder {
    private AlertDialogCompat.Builder builder;
    /**
     * Only stored here; the wrapped builder never receives it directly.
     */
    DialogInterface.OnCancelListener cancelListener;
    final Context context;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener positiveListener;
    final DialogManager dialogManager;

    AlertDialogBuilder(DialogManager dlgManager, Context cxt) {
        this.dialogManager = dlgManager;
        this.context = cxt;
        this.builder = new AlertDialogCompat.Builder(this.context);
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        // The id is resolved through the context's resources, so an unknown id throws
        // Resources.NotFoundException at this point rather than later.
        this.builder.setTitle(this.context.getResources().getString(titleId));
        return this;
    }

    @Override
    public DialogBuilder setMessage(String msg) {
        this.builder.setMessage(msg);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener listener) {
        // Only the label reaches the wrapped builder; the listener waits in positiveListener for
        // the adapter attached in create().
        this.builder.setPositiveButton(this.context.getResources().getString(btnTextId));
        this.positiveListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int btnTextId, DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(this.context.getResources().getString(btnTextId));
        this.negativeListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener lsn) {
        this.cancelListener = lsn;
        return this;
    }

    @Override
    public DialogHandle create() {
        // Attached at create time, so listeners set after create() are not seen by this builder's
        // dialog.
        this.builder.setCallback(new DialogListenerAdapter(this));
        ReflectUtils.invoke(DialogManager.TAG, "getThemedAlertDlgBuilder", null);
        this.builder.setStyle(AlertDialog.THEME_HOLO_LIGHT);
        Dialog dialog = DownloadToaster.getDialogFactory().wrap(this.builder.create());
        return new DialogManager.Holder(dialog);
    }
}
