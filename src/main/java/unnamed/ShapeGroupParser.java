/*
 * Reads one group object into a ShapeGroup, passing each element of the it array to
 * ShapeContentParser.parseShape. The caller opens and closes the surrounding object, because this
 * loop stops at its end without calling endObject.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a shape group (gr): its name and its items, each one a shape.
 */
class ShapeGroupParser {

    private ShapeGroupParser() {
    }

    static ShapeGroup parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        // Stays an empty list, never null, when the object has no it key.
        List<ContentModel> items = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ContentModel item = ShapeContentParser.parseShape(reader, composition);
                        // A null from parseShape is dropped, so the list keeps only the items that
                        // parsed, in file order.
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapeGroup(name, items);
    }
}
