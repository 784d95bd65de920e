/*
 * Wraps the session header JSON. With no equals defined, LogStorage matches instances by identity.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The header sent with the events of one session.
 */
class LogHeader {
    final JSONObject json;

    LogHeader(JSONObject json) {
        this.json = json;
    }
}
