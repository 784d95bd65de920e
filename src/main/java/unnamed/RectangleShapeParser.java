/*
 * Reads one rectangle object from a JsonReader that is already inside it and builds a
 * RectangleShape from its name, position, size and corner radius. Unknown keys are skipped, and
 * missing ones stay null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.RectangleShape;

import java.io.IOException;

/**
 * Parses a rectangle (rc): name, centre, size and corner radius.
 */
class RectangleShapeParser {

    private RectangleShapeParser() {
    }

    static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        AnimatableFloatValue roundness = null;
        // Loops over keys until the object ends; the caller opens and closes the object.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    // parsePosition gives an AnimatableValue of PointF, not an
                    // AnimatablePointValue, which is why position and size have different types.
                    position = AnimatableValueParser.parsePosition(reader, composition);
                    break;
                case "s":
                    // Size is read as a point, one component per axis.
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "r":
                    // The corner radius uses the two-argument parseFloat, as the polystar radii
                    // do.
                    roundness = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new RectangleShape(name, position, size, roundness);
    }
}
