/*
 * Reads a keyframe from a JsonReader positioned at its value, using the supplied ValueParser for
 * the typed start and end values. When animated is false, the whole value is parsed as one static
 * keyframe. Otherwise the object's keys are gathered in any order, and the easing is picked only
 * after the object is closed, from the hold flag and the two control points.
 */
package unnamed;

import android.graphics.PointF;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.JsonReader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;

/**
 * Parses one keyframe: an animated one is an object (t start frame, s/e values, o/i easing control
 * points, h hold), a static one is just the value.
 */
class KeyframeValueParser {

    private KeyframeValueParser() {
    }

    /**
     * The reader must sit at the keyframe's value. On return, exactly that value has been
     * consumed, object or not, so the caller can go straight on to the next one.
     */
    static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
                                 ValueParser<T> valueParser, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        // These defaults stand for absent keys: frame 0, null values, no control points and no
        // hold.
        float startFrame = 0f;
        T startValue = null;
        T endValue = null;
        PointF cp1 = null;
        PointF cp2 = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    endValue = valueParser.parse(reader, scale);
                    break;
                case "o":
                    // Control points are in normalised time and progress units, so they are parsed
                    // with scale 1, while s and e use the caller's scale.
                    cp1 = PointFParser.INSTANCE.parse(reader, 1f);
                    break;
                case "i":
                    cp2 = PointFParser.INSTANCE.parse(reader, 1f);
                    break;
                case "h":
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    // Unknown keys are skipped so that the loop stays aligned on the next name.
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        // A hold keyframe keeps the start value until the next keyframe: the end value is
        // replaced, so the interpolator can never change the output.
        if (hold) {
            endValue = startValue;
            interpolator = new LinearInterpolator();
        } else if (cp1 != null && cp2 != null) {
            // Only x is clamped into 0..1, which keeps time inside the segment while y may leave
            // it for overshoot; for example, cp1 (1.3, 1.2) becomes (1, 1.2).
            interpolator = PathInterpolatorCompat.create(MiscUtils.clamp(cp1.x, 0f, 1f), cp1.y,
                    MiscUtils.clamp(cp2.x, 0f, 1f), cp2.y);
        } else {
            // Without both control points, the segment eases linearly.
            interpolator = new LinearInterpolator();
        }
        return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
    }
}
