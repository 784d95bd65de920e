/*
 * Holds the listener and the two views of a dialog command. release clears all three, so any later
 * lookup of them finds null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A dialog's confirm/cancel command: DebouncedClickListener reports taps on its views to the
 * listener; TaskStack releases commands it drops.
 */
class Command {
    /**
     * One main-looper handler shared by every command.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    Listener listener;
    View confirmView;
    View cancelView;

    /** Drops the listener and the views, so a dropped dialog is not kept alive. */
    void release() {
        listener = null;
        confirmView = null;
        cancelView = null;
    }

    interface Listener {
        void onConfirm(Command command);

        void onCancel(Command command);
    }
}
