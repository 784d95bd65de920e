/*
 * Shows a cancelable membership prompt. BaseDialog receives the dialog_unlock layout and the
 * listener that gets the user's choice.
 */
package unnamed;

import android.content.Context;

import com.garrilix.location.R;

/**
 * Tells a non-member that the function needs membership: cancel, or open the membership.
 */
public class UnlockDialog extends BaseDialog {

    public UnlockDialog(Context context, ConfirmListener listener) {
        super(context);
        setConfirmView(R.layout.dialog_unlock, listener);
        setCancelable(true);
    }
}
