/*
 * Sends clicks on a Command's confirm or cancel view to its listener, disabling the clicked view
 * and posting EnableViewRunnable for it 256 ms later.
 */
package unnamed;

import android.view.View;

class DebouncedClickListener implements View.OnClickListener{
    final Command command;

    DebouncedClickListener(Command command) {
        this.command = command;
    }

    @Override
    public void onClick(View widget) {
        Command.Listener listener = command.listener;
        // With no listener the method returns before disabling anything, so the view stays
        // enabled.
        if (listener == null) return;
        widget.setEnabled(false);
        Command.handler.postDelayed(new EnableViewRunnable(this, widget), 256);
        if (widget == command.confirmView) {
            listener.onConfirm(command);
        } else if (widget == command.cancelView) {
            listener.onCancel(command);
        }
    }

}
