/*
 * Reads the fields of one fill object from the JSON stream into a ShapeFill and skips any key it
 * does not know. The reader must already be inside the object. The loop stops when hasNext turns
 * false and never calls endObject, so the caller has to close the object.
 */
package unnamed;

import android.graphics.Path;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;

import java.io.IOException;

/**
 * Parses a solid fill (fl): name, colour, opacity, whether it is enabled and its fill rule.
 */
class ShapeFillParser {

    private ShapeFillParser() {
    }

    static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableColorValue color = null;
        AnimatableIntegerValue opacity = null;
        // These defaults hold when a key is missing: the fill is disabled and the rule is 1.
        boolean fillEnabled = false;
        int fillRule = 1;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    color = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "fillEnabled":
                    fillEnabled = reader.nextBoolean();
                    break;
                case "r":
                    fillRule = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // Rule 1, which is also the default when r is absent, maps to WINDING. Any other number,
        // such as 2, maps to EVEN_ODD.
        Path.FillType fillType = fillRule == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
        return new ShapeFill(name, fillEnabled, fillType, color, opacity);
    }
}
