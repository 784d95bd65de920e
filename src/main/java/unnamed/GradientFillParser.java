/*
 * Reads one gradient fill object from a Lottie JSON stream, key by key, until the object ends. The
 * reader must already be inside the object, because beginObject and endObject are never called for
 * it. Each known key fills one local, and unknown keys are skipped. A key that never appears
 * leaves its local null, except the fill type, which defaults to WINDING. The GradientFill is
 * built from whatever was read, and nothing is validated here.
 */
package unnamed;

import android.graphics.Path;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;

import java.io.IOException;

/**
 * Parses a gradient fill (gf): name, colours (g: p stops, k values), opacity, type, start and end
 * points and fill rule.
 */
class GradientFillParser {

    private GradientFillParser() {
    }

    static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableGradientColorValue color = null;
        AnimatableIntegerValue opacity = null;
        GradientType gradientType = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        Path.FillType fillType = Path.FillType.WINDING;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "g":
                    // -1 means no stop count was read yet. The colours are parsed with the count
                    // seen so far, so if k comes before p inside g, -1 is passed.
                    int points = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if (key.equals("p")) {
                            points = reader.nextInt();
                        } else if (key.equals("k")) {
                            color = AnimatableValueParser.parseGradientColor(reader, composition, points);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "t":
                    // Only 1 gives Linear; any other value, such as 2, gives Radial.
                    gradientType = reader.nextInt() == 1 ? GradientType.Linear : GradientType.Radial;
                    break;
                case "s":
                    startPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "e":
                    endPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "r":
                    // Only 1 gives WINDING; any other value gives EVEN_ODD.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint, null, null);
    }
}
