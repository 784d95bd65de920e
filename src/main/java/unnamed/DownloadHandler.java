/*
 * wrap returns the same instance it receives, including null.
 */
package unnamed;

/**
 * Prepares download events for the listener side; in one process the event itself serves.
 */
class DownloadHandler {
    static DownloadEvent wrap(DownloadEvent event) {
        return event;
    }
}
