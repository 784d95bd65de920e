/*
 * Shows the owner's loading dialog, creating it on first use, and queues message 1 on the owner's
 * handler 30 seconds later.
 */
package unnamed;

class ShowDialogTask implements Runnable {
    final SecurityClient owner;

    ShowDialogTask(SecurityClient securityClient) {
        owner = securityClient;
    }

    @Override
    public void run() {
        if (owner.dialog == null) {
            owner.dialog = owner.new LoadingDialog(owner.context);
            // The cancelable flag is applied only when the dialog is created.
            owner.dialog.setCancelable(owner.cancelable);
        }
        try {
            if (!owner.dialog.isShowing()) {
                owner.dialog.show();
                // Queued only when the dialog was actually shown here, not when it was already
                // visible.
                owner.handler.sendEmptyMessageDelayed(1, 30000L);
            }
        } catch (Exception e) {
            // Failures from showing are caught and passed to the logging helper instead of
            // propagating.
            com.alipay.sdk.util.e.a(e);
        }
    }
}
