/*
 * A source of request-body bytes that callers pull in chunks until it reports finished.
 */
package unnamed;

/**
 * A request body read in pieces: read fills the buffer and returns the byte count.
 */
public interface BodyHandler {
    boolean isFinished();

    int read(byte[] buffer);
}
