/*
 * run enables the view whatever its current state; repeated runs leave it enabled.
 */
package unnamed;

import android.view.View;

/**
 * Enables again a view DebouncedClickListener disabled for a tap.
 */
class EnableViewRunnable implements Runnable {
    final DebouncedClickListener listener;
    final View view;

    EnableViewRunnable(DebouncedClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
