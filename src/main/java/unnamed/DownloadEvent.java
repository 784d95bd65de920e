package unnamed;

/**
 * An event raised while a download runs (for example a retry or a state change).
 */
interface DownloadEvent {
}
