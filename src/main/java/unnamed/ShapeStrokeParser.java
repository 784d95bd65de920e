/*
 * Reads one gradient-stroke object from a Lottie JSON stream and builds a GradientStroke from it.
 * parse walks the object's keys once, in whatever order they appear, storing each in a local and
 * skipping unknown keys. The nested gradient object and the dash array are read inline, and
 * animatable values are delegated to AnimatableValueParser together with the composition. The
 * caller must already have entered the object, and must call endObject afterwards, because parse
 * only reads until hasNext turns false.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a {@link GradientStroke} from its JSON object.
 */
class ShapeStrokeParser {

    /**
     * The class is not meant to be instantiated; parse is static.
     */
    private ShapeStrokeParser() {
    }

    static GradientStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        GradientType gradientType = null;
        AnimatableGradientColorValue gradientColor = null;
        AnimatableIntegerValue opacity = null;
        AnimatablePointValue endPoint = null;
        AnimatablePointValue startPoint = null;
        AnimatableFloatValue width = null;
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        // miterLimit stays 0 when "ml" is absent, and the other fields stay null.
        float miterLimit = 0f;
        AnimatableFloatValue offset = null;

        // The dash list starts empty and is never null, even when no "d" key appears.
        List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "g":
                    // The point count is only known when "p" comes before "k", because the colours
                    // are parsed as soon as "k" is read; with "k" first, parseGradientColor
                    // receives -1.
                    int points = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "p":
                                points = reader.nextInt();
                                break;
                            case "k":
                                gradientColor = AnimatableValueParser.parseGradientColor(reader, composition, points);
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    // This closes the "g" object, so the outer loop resumes with the stroke's next
                    // key.
                    reader.endObject();

                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "t":
                    // A value of 1 gives Linear, and any other number, such as 2, gives Radial.
                    gradientType = reader.nextInt() == 1
                            ? GradientType.Linear
                            : GradientType.Radial;
                    break;
                case "s":
                    startPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "e":
                    endPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "w":
                    width = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "lc":
                    // lc and lj are 1-based: lc 1 picks the first LineCapType constant and 2 the
                    // second, so the value must lie between 1 and the enum's length for the index
                    // to be valid.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case "lj":
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case "ml":
                    // The double from the stream is narrowed to float.
                    miterLimit = (float) reader.nextDouble();
                    break;
                case "d":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String kind = null;
                        AnimatableFloatValue value = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "n":
                                    kind = reader.nextString();
                                    break;
                                case "v":
                                    value = AnimatableValueParser.parseFloat(reader, composition);
                                    break;
                                default:
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Each dash entry needs an "n" key, since kind is dereferenced here. Kind
                        // "o" sets the offset, and a later one replaces an earlier one; "d" and
                        // "g" append to the pattern in order; other kinds are dropped.
                        if (kind.equals("o")) {
                            offset = value;
                        } else if (kind.equals("d") || kind.equals("g")) {
                            lineDashPattern.add(value);
                        }
                    }
                    reader.endArray();
                    // The same value object fills both slots, so a single dash of 4 becomes [4,
                    // 4]; empty lists and lists of two or more are left as they are.
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts on and off.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        // Keys never seen reach GradientStroke as null, or 0 for miterLimit, and the dash pattern
        // is passed empty rather than null.
        return new GradientStroke(name, gradientType, gradientColor, opacity, startPoint, endPoint, width, capType, joinType, miterLimit, lineDashPattern, offset);
    }
}
