/*
 * Single abstract method, so a lambda can implement it.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Sends one event; true when it was accepted.
 */
interface EventSender {
    boolean send(JSONObject event);
}
