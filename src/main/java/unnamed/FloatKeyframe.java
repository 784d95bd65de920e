/*
 * Interpolates between two Float values by delegating to MiscUtils.lerp with the given progress;
 * the optional Interpolator is passed to the base class.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

public class FloatKeyframe extends InterpolatedValue<Float> {

    public FloatKeyframe(Float startValue, Float endValue) {
        super(startValue, endValue);
    }

    public FloatKeyframe(Float startValue, Float endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    Float interpolateValue(Float startValue, Float endValue, float progress) {
        // For example, start 2, end 6 and progress 0.25 give 3.
        return MiscUtils.lerp(startValue, endValue, progress);
    }
}
