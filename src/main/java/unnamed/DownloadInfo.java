/*
 * Plain mutable holder whose unset fields stay 0 and null.
 */
package unnamed;

/**
 * What the download dialogs know of an ad download: the ad, its log data and the download id.
 */
class DownloadInfo {
    long adId;
    String logExtra;
    long extValue;
    long downloadId;
}
