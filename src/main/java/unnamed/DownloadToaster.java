/*
 * All members are static. provider and dialogFactory are created once at class load and shared by
 * every caller. getContext asks AppApplication for its context on each call instead of caching it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.garrilix.base.AppApplication;

/**
 * Where the download UI gets its toasts and alerts (a ToastDialogProvider) and the wrapper every
 * built dialog passes through (it keeps the dialog as it is).
 */
class DownloadToaster {
    private static final PopupProvider provider = new ToastDialogProvider();
    private static final DialogFactory dialogFactory = dialog -> dialog;

    interface DialogFactory {
        Dialog wrap(Dialog dialog);
    }

    static PopupProvider getInstance() {
        return provider;
    }

    static DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    static Context getContext() {
        return AppApplication.getAppContext();
    }
}
