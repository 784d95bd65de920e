/*
 * Registered with Gson, this adapter turns a JSON value into a Long.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 服务器的数字可能是字符串，空串或非数字按0处理
 */
public class LongTypeAdapter implements JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // getAsLong also parses a string primitive, so "42" gives 42, while "" or "abc" throw
            // NumberFormatException and become 0.
            return json.getAsLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
