/*
 * Reads the fields of one trim-path object from a JsonReader and builds a ShapeTrimPath. Key nm
 * gives the name, s, e and o give the start, end and offset values, and m gives the type id. It
 * never calls beginObject or endObject, so the caller must open the object before the call and
 * close it after.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.io.IOException;

class ShapeTrimPathParser {
    private ShapeTrimPathParser() {
    }

    static ShapeTrimPath parseShapeTrimPath(JsonReader reader, com.airbnb.lottie.LottieComposition
            composition) throws IOException {
        String name = null;
        ShapeTrimPath.Type type = null;
        AnimatableFloatValue start = null;
        AnimatableFloatValue end = null;
        AnimatableFloatValue offset = null;

        // Any key that is absent leaves its value null in the result.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "s":
                    start = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "e":
                    end = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "o":
                    offset = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "m":
                    type = ShapeTrimPath.Type.forId(reader.nextInt());
                    break;
                // Unknown keys are skipped as whole values, which keeps the reader positioned at
                // the next name.
                default:
                    reader.skipValue();
            }
        }
        return new ShapeTrimPath(name, type, start, end, offset);
    }
}
