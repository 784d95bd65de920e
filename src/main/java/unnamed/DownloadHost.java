package unnamed;

/**
 * What a download belongs to (the screen or ad that started it).
 */
interface DownloadHost {
}
