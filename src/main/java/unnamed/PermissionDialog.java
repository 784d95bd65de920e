/*
 * A dialog in WaitDialogStyle, built from dialog_permission, whose two buttons call the listener's
 * onSubmit and onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.garrilix.location.R;

/**
 * Explains why location permission is needed before the system asks; either button reports back.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, final ConfirmListener listener) {
        super(context, R.style.WaitDialogStyle);
        setContentView(R.layout.dialog_permission);
        // Back and outside taps cannot close it. Neither button dismisses it either, so the
        // listener must call dismiss, as PermissionCallback does.
        setCancelable(false);
        findViewById(R.id.permissionOkBtn).setOnClickListener(v -> listener.onSubmit());
        findViewById(R.id.permissionCancelBtn).setOnClickListener(v -> listener.onCancel());
    }
}
