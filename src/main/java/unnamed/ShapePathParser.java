/*
 * Reads one path object into a ShapePath and skips unknown keys. The shape keyframes are delegated
 * to AnimatableValueParser. The caller opens and closes the surrounding object.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapePath;

import java.io.IOException;

/**
 * Parses a path (sh): name, index and the animated shape (ks).
 */
class ShapePathParser {

    private ShapePathParser() {
    }

    static ShapePath parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        // Without ind the index stays 0, and without ks the shape is null.
        int index = 0;
        AnimatableShapeValue shape = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ind":
                    index = reader.nextInt();
                    break;
                case "ks":
                    shape = AnimatableValueParser.parseShapeData(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapePath(name, index, shape);
    }
}
