/*
 * Holds the context, a cancelable flag and the current LoadingDialog, plus a main-looper Handler
 * that dismisses that dialog when it receives a message whose what is 1.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Keeps the loading dialog ShowDialogTask shows; message 1 on the handler closes it.
 */
class SecurityClient {
    final Context context;
    final boolean cancelable;
    LoadingDialog dialog;
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Any other message, or a dialog that is missing or hidden, is ignored but still reported
        // as handled by returning true.
        if (msg.what == 1 && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return true;
    });

    SecurityClient(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * A title-less Dialog whose only content is a ProgressBar.
     */
    class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
            // Must come before setContentView, because Android requires window features to be
            // requested before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(new ProgressBar(context));
        }
    }
}
