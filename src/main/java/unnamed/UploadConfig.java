/*
 * By default a pack is sent every 60000 ms (one minute), to no addresses until sendUrls is filled.
 */
package unnamed;

/**
 * Upload settings of the log engine: how often to send (ms) and where.
 */
class UploadConfig {
    long sendInterval = 60000L;
    String[] sendUrls = new String[0];

    long getSendInterval() {
        return sendInterval;
    }
}
