/*
 * A BaseDialog showing dialog_read_contacts, with the listener wired through setConfirmView;
 * unlike PermissionDialog, it can be cancelled.
 */
package unnamed;

import android.content.Context;

import com.garrilix.location.R;

/**
 * Explains why the contacts are read before the permission is asked.
 */
public class ReadContactsDialog extends BaseDialog {

    public ReadContactsDialog(Context context, ConfirmListener listener) {
        super(context);
        setConfirmView(R.layout.dialog_read_contacts, listener);
        setCancelable(true);
    }
}
