/*
 * Gets the tag of each dialog that closes, while DialogCallback is told of an exit.
 */
package unnamed;

/**
 * Shows the download dialogs; told when one has closed.
 */
interface DialogHelper {
    void onDialogClosed(String tag);

    interface DialogCallback {
        void onExit();
    }
}
