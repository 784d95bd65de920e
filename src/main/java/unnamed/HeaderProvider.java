/*
 * Two getters with no null or threading rule stated, so callers depend on each implementation.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Gives the log engine the current header and the extra data saved with each event.
 */
interface HeaderProvider {
    LogHeader getHeader();

    JSONObject getExtra();
}
