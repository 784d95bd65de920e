/*
 * Reads one Lottie ellipse object from a JsonReader, collects the name, position and size by key,
 * and builds a CircleShape from them.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.CircleShape;

import java.io.IOException;

/**
 * Parses an ellipse (el): name, centre and size; direction 3 draws it reversed.
 */
class CircleShapeParser {

    private CircleShapeParser() {
    }

    static CircleShape parse(JsonReader reader, LottieComposition composition, int direction) throws IOException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        // Expects the caller to have entered the object already, and stops at its end; the keys
        // may come in any order.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = AnimatableValueParser.parsePosition(reader, composition);
                    break;
                case "s":
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                // Unknown keys are skipped so extra fields do not break parsing; a key that is
                // missing leaves its value null.
                default:
                    reader.skipValue();
            }
        }
        // Every direction other than 3 gives false.
        return new CircleShape(name, position, size, direction == 3);
    }
}
