/*
 * Only declares Callback, and neither of its methods carries any data.
 */
package unnamed;

/**
 * Answers of the update dialog: confirm (the file is wanted now) or cancel.
 */
public interface DownloadHelper {
    interface Callback {
        void onFileReady();

        void onCancel();
    }
}
