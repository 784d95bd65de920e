/*
 * A Gson deserializer for Double fields: getAsDouble parses numbers and numeric strings, and a
 * NumberFormatException yields 0.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 服务器的数字可能是字符串，空串或非数字按0处理
 */
public class DoubleTypeAdapter implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return json.getAsDouble();
        } catch (NumberFormatException e) {
            // For example, "" or "abc" gives 0.0, while "3.5" gives 3.5.
            return 0d;
        }
    }
}
