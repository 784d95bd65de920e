/*
 * Implemented by objects that can render themselves as a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJsonObject();
}
