/*
 * Reads each kind of animatable property with this package's KeyframeParser, converts every
 * keyframe into lottie's own Keyframe and wraps the list in the matching lottie Animatable*Value.
 * Float values go straight to lottie's AnimatableValueParser; integer, point, color, shape and
 * gradient values go through the private parse helper with a scale and a per-keyframe value
 * parser. Points and shapes are scaled by the screen density factor from Utils.dpScale(), while
 * integers, colors and gradients use a scale of 1. Position is the one case read by hand, as an
 * object with either a path or separate axes.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.AnimatablePathValueParser;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.GradientColorParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.ShapeDataParser;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses an animatable property object ({"k": value or keyframes}) into lottie's animatable value.
 */
class AnimatableValueParser {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private AnimatableValueParser() {
    }

    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition) throws IOException {
        return com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, composition);
    }

    /**
     * isDp decides whether lottie scales the parsed floats by the density factor.
     */
    static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp) throws IOException {
        return com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, composition, isDp);
    }

    static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition) throws IOException {
        // The method reference adapts lottie's singleton IntegerParser to this package's
        // ValueParser; the other typed helpers do the same with their parsers.
        return new AnimatableIntegerValue(parse(reader, composition, 1f, IntegerParser.INSTANCE::parse));
    }

    static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatablePointValue(parse(reader, composition, Utils.dpScale(), PointFParser.INSTANCE::parse));
    }

    static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableColorValue(parse(reader, composition, 1f, ColorParser.INSTANCE::parse));
    }

    static AnimatableShapeValue parseShapeData(JsonReader reader, LottieComposition composition) throws IOException {
        return new AnimatableShapeValue(parse(reader, composition, Utils.dpScale(), ShapeDataParser.INSTANCE::parse));
    }

    static AnimatableGradientColorValue parseGradientColor(JsonReader reader, LottieComposition composition,
                                                           int points) throws IOException {
        // A new GradientColorParser is built per call because it carries points; the keyframes are
        // left unscaled.
        return new AnimatableGradientColorValue(parse(reader, composition, 1f, new GradientColorParser(points)::parse));
    }

    /**
     * A position: either {"k": path} or split into {"x": float, "y": float}.
     */
    static AnimatableValue<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableValue<PointF, PointF> path = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;
        // The reader must be positioned at the start of the position object; this method reads it
        // through to its closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    // "k" holds the whole position as one path animation, parsed by lottie.
                    path = AnimatablePathValueParser.parse(reader, composition);
                    break;
                case "x":
                    x = parseFloat(reader, composition);
                    break;
                case "y":
                    y = parseFloat(reader, composition);
                    break;
                default:
                    // Unknown keys are skipped so the reader stays in step for the next name.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // When "k" is present it wins over x and y; otherwise the two axes form a split value,
        // e.g. {"x":…, "y":…} gives two separately animated floats, and an object with neither key
        // gives a split value holding two nulls.
        return path != null ? path : new AnimatableSplitDimensionPathValue(x, y);
    }

    /**
     * Converts in order into a new list, so keyframe order and count match the input; no keyframes
     * give an empty list.
     */
    private static <T> List<com.airbnb.lottie.value.Keyframe<T>> parse(JsonReader reader, LottieComposition composition,
            float scale, ValueParser<T> valueParser) throws IOException {
        List<com.airbnb.lottie.value.Keyframe<T>> keyframes = new ArrayList<>();
        for (Keyframe<T> keyframe : KeyframeParser.parseKeyframes(reader, composition, scale, valueParser)) {
            keyframes.add(keyframe.toLottieKeyframe());
        }
        return keyframes;
    }
}
