/*
 * Holds the serialized JSON of one pack; failCode stays 0 until something sets it.
 */
package unnamed;

/**
 * A packed batch of log events waiting to be sent, with the status of its last failed send.
 */
class LogPack {
    final String data;
    int failCode;

    LogPack(String data) {
        this.data = data;
    }
}
