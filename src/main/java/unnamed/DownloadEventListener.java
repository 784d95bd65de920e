/*
 * One callback that receives both byte counts together with the event.
 */
package unnamed;

/**
 * Hears the events of a download with its byte counts; true when the event was handled.
 */
interface DownloadEventListener {
    boolean onEvent(long currentBytes, long totalBytes, DownloadEvent event);
}
