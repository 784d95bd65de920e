/*
 * Single-method interface, so one callback receives each message string the page sends.
 */
package unnamed;

/**
 * Receives app tasks that a web page asks for, e.g. "inviteFriend".
 */
public interface JsClickListener {
    void onJsMessage(String msg);
}
