package unnamed;

import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * One keyframe: start value b, end value c, interpolator d, start frame e and end frame f. A static
 * keyframe (no composition) spans the whole animation.
 */
public class Keyframe<T> {
    @Nullable final LottieComposition a;
    @Nullable public final T b;
    @Nullable public final T c;
    @Nullable final Interpolator d;
    public final float e;
    @Nullable public Float f;

    public Keyframe(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        a = composition;
        b = startValue;
        c = endValue;
        d = interpolator;
        e = startFrame;
        f = endFrame;
    }

    public Keyframe(T value) {
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    float getStartProgress() {
        return a == null ? 0f : (e - a.getStartFrame()) / a.getDurationFrames();
    }

    float getEndProgress() {
        return a == null || f == null ? 1f : getStartProgress() + (f - e) / a.getDurationFrames();
    }

    com.airbnb.lottie.value.Keyframe<T> toLottieKeyframe() {
        return a == null ? new com.airbnb.lottie.value.Keyframe<>(b)
                : new com.airbnb.lottie.value.Keyframe<>(a, b, c, d, e, f);
    }
}
