/*
 * Holds one keyframe and maps its frames to progress fractions of the composition. Start progress
 * is the offset from the composition's start frame divided by its length in frames; end progress
 * adds the keyframe's own length. toLottieKeyframe converts it to Lottie's keyframe type and keeps
 * the static form when there is no composition.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * One keyframe: start and end value, interpolator, start and end frame. A static keyframe (no
 * composition) spans the whole animation.
 */
public class Keyframe<T> {
    @Nullable final LottieComposition composition;
    @Nullable public final T startValue;
    @Nullable public final T endValue;
    @Nullable final Interpolator interpolator;
    public final float startFrame;
    /**
     * Not final, so it can be set after construction.
     */
    @Nullable public Float endFrame;

    public Keyframe(@Nullable LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(T value) {
        // A static keyframe has the same value at both ends. Float.MIN_VALUE is the smallest
        // positive float, not the most negative one.
        this(null, value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    float getStartProgress() {
        // Example: a composition starting at frame 0 and 60 frames long with startFrame 15 gives
        // 0.25.
        return composition == null ? 0f : (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }

    float getEndProgress() {
        // Continuing the example, endFrame 30 gives 0.25 + 15 / 60 = 0.5; a null endFrame runs to
        // the end, 1.
        return composition == null || endFrame == null ? 1f
                : getStartProgress() + (endFrame - startFrame) / composition.getDurationFrames();
    }

    com.airbnb.lottie.value.Keyframe<T> toLottieKeyframe() {
        return composition == null ? new com.airbnb.lottie.value.Keyframe<>(startValue)
                : new com.airbnb.lottie.value.Keyframe<>(composition, startValue, endValue, interpolator, startFrame, endFrame);
    }
}
