/*
 * Reads one stroke object into a ShapeStroke and skips unknown keys. Colour, width and opacity are
 * parsed through AnimatableValueParser. The d array is flattened into one offset plus a list of
 * dash and gap lengths. The caller opens and closes the surrounding object, since the loop never
 * calls endObject.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a solid stroke (st): name, colour, width, opacity, cap, join, miter limit and dashes.
 */
class SolidStrokeParser {

    private SolidStrokeParser() {
    }

    static ShapeStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatableColorValue color = null;
        AnimatableFloatValue width = null;
        AnimatableIntegerValue opacity = null;
        // When their keys are absent, cap and join stay null, miter limit stays 0 and offset stays
        // null.
        ShapeStroke.LineCapType capType = null;
        ShapeStroke.LineJoinType joinType = null;
        float miterLimit = 0f;
        AnimatableFloatValue offset = null;
        List<AnimatableFloatValue> dashes = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    color = AnimatableValueParser.parseColor(reader, composition);
                    break;
                case "w":
                    width = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "lc":
                    // lc is 1-based: 1 picks the first LineCapType. A value of 0, or one past the
                    // last constant, throws ArrayIndexOutOfBoundsException.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case "lj":
                    // The same 1-based lookup applies to LineJoinType.
                    joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case "ml":
                    miterLimit = (float) reader.nextDouble();
                    break;
                // Each entry is an object holding a kind n and a float value v. Kind o sets the
                // offset, kinds d and g are appended to dashes in order, and any other kind is
                // read and dropped.
                case "d":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String kind = null;
                        AnimatableFloatValue value = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String key = reader.nextName();
                            if (key.equals("n")) {
                                kind = reader.nextString();
                            } else if (key.equals("v")) {
                                value = AnimatableValueParser.parseFloat(reader, composition);
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        if ("o".equals(kind)) {
                            offset = value;
                        } else if ("d".equals(kind) || "g".equals(kind)) {
                            dashes.add(value);
                        }
                    }
                    reader.endArray();
                    // A single length is doubled so that the pattern has both a dash and a gap:
                    // [4] becomes [4, 4]. A list of zero or two or more entries is left as it is.
                    if (dashes.size() == 1) {
                        dashes.add(dashes.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        return new ShapeStroke(name, offset, dashes, color, opacity, width, capType, joinType, miterLimit);
    }
}
