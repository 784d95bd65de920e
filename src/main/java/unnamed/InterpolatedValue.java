/*
 * Base for value callbacks that ignore keyframe values and compute the result from the overall
 * progress, eased by an interpolator; subclasses supply only the blend of two values.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A value callback that goes from startValue to endValue over the animation's overall progress.
 */
abstract class InterpolatedValue<T> extends ValueCallback<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    InterpolatedValue(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    InterpolatedValue(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T computeValue(FrameInfo<T> frameInfo) {
        // Example with the linear default: an overall progress of 0.25 passes 0.25, so blending 0
        // to 100 would give 25.
        return interpolateValue(startValue, endValue, interpolator.getInterpolation(frameInfo.getOverallProgress()));
    }

    abstract T interpolateValue(T startValue, T endValue, float progress);
}
