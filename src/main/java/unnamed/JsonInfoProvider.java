/*
 * Abstract base for header sources. Both flags are fixed at construction, and subclasses implement
 * only fillInfo, which may throw JSONException while writing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One source of the analytics header: fillInfo puts its entries into the header and returns
 * whether it could. required: the header is incomplete without it; dynamic: it may change between
 * sends and is filled again.
 */
abstract class JsonInfoProvider {
    final boolean required;
    final boolean dynamic;

    JsonInfoProvider(boolean required, boolean dynamic) {
        this.required = required;
        this.dynamic = dynamic;
    }

    protected abstract boolean fillInfo(JSONObject header) throws JSONException;
}
