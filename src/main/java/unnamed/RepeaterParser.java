/*
 * Reads one repeater object from a JsonReader that is already inside it and builds a Repeater from
 * its name, copy count, offset and per-copy transform. Unknown keys are skipped, and missing ones
 * stay null.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.parser.AnimatableTransformParser;

import java.io.IOException;

/**
 * Parses a repeater (rp): name, copies, offset and the transform applied per copy.
 */
class RepeaterParser {

    private RepeaterParser() {
    }

    static Repeater parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue copies = null;
        AnimatableFloatValue offset = null;
        AnimatableTransform transform = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    // Copy count and offset both pass false to parseFloat, as the polystar point
                    // count does.
                    copies = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "o":
                    offset = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "tr":
                    // tr is a whole nested object, and AnimatableTransformParser must consume all
                    // of it so the next nextName lines up.
                    transform = AnimatableTransformParser.parse(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new Repeater(name, copies, offset, transform);
    }
}
