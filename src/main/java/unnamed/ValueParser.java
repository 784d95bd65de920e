/*
 * Reads one value of type V from a JSON reader, using the given scale factor.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
