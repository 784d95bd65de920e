/*
 * A thin BaseDialog wrapper: the constructor fixes whether the dialog can be cancelled, and
 * setCustomView installs the caller's view as its content.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Centered dialog showing the view its caller builds.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
    }

    public void setCustomView(View view) {
        setContentView(view);
    }
}
