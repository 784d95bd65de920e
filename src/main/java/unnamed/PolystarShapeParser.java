/*
 * Reads the fields of one polystar object from a JsonReader that is already inside it and builds a
 * PolystarShape. Each animated value goes through AnimatableValueParser, the star or polygon type
 * comes from the integer "sy", and unknown keys are skipped. Keys may arrive in any order, and any
 * of them may be missing, which leaves null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.PolystarShape;

import java.io.IOException;

/**
 * Parses a star or polygon (sr): type, points, centre, rotation, radii and roundness.
 */
class PolystarShapeParser {

    private PolystarShapeParser() {
    }

    static PolystarShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        PolystarShape.Type type = null;
        AnimatableFloatValue points = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue outerRadius = null;
        AnimatableFloatValue outerRoundedness = null;
        AnimatableFloatValue innerRadius = null;
        AnimatableFloatValue innerRoundedness = null;
        // Loops over keys until the object ends; the caller opens and closes the object.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "sy":
                    // Type.forValue maps the integer code to the shape type.
                    type = PolystarShape.Type.forValue(reader.nextInt());
                    break;
                case "pt":
                    // Point count, rotation and both roundness values pass false to parseFloat,
                    // while the two radii use the two-argument form; keep that split when adding
                    // keys.
                    points = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "p":
                    position = AnimatableValueParser.parsePosition(reader, composition);
                    break;
                case "r":
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "or":
                    outerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "os":
                    outerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "ir":
                    innerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "is":
                    innerRoundedness = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
            }
        }
        // The constructor takes the inner values before the outer ones, the reverse of the key
        // order above, so the argument order here matters.
        return new PolystarShape(name, type, points, position, rotation, innerRadius, outerRadius,
                innerRoundedness, outerRoundedness);
    }
}
