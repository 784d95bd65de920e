/*
 * Holds an overall progress set by setProgress. Each read finds the current keyframe, derives a
 * local 0–1 progress inside it, eases that through the keyframe's interpolator if there is one,
 * and asks the subclass for the value.
 */
package unnamed;

import java.util.List;

/**
 * Animates a value over keyframes: setProgress picks the keyframe, getValue interpolates inside it.
 */
public abstract class BaseKeyframeAnimation<A> {
    private final List<? extends Keyframe<A>> keyframes;
    protected ValueCallback<A> valueCallback;
    private float progress;

    BaseKeyframeAnimation(List<? extends Keyframe<A>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    private Keyframe<A> currentKeyframe() {
        // Falls back to the first keyframe when the progress lies before every start, so the list
        // must not be empty. The loop keeps the last keyframe whose start is at or below the
        // progress; with keyframes in start order, that is the one containing it.
        Keyframe<A> current = keyframes.get(0);
        for (Keyframe<A> keyframe : keyframes) {
            if (keyframe.getStartProgress() <= progress) {
                current = keyframe;
            }
        }
        return current;
    }

    /**
     * The linear progress inside the current keyframe.
     */
    float getLinearKeyframeProgress() {
        Keyframe<A> keyframe = currentKeyframe();
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        // Example: start 0.2, end 0.6 and progress 0.5 give (0.5 − 0.2) / 0.4 = 0.75. Progress
        // past the end clamps to 1, and a zero-length keyframe yields 0 instead of dividing by
        // zero.
        return span <= 0 ? 0f : Math.min(1f, Math.max(0f, (progress - keyframe.getStartProgress()) / span));
    }

    /**
     * The overall progress.
     */
    float getProgress() {
        return progress;
    }

    public A getValue() {
        Keyframe<A> keyframe = currentKeyframe();
        float linear = getLinearKeyframeProgress();
        // Without an interpolator, the linear progress is used as it is.
        return getValue(keyframe, keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear));
    }

    abstract A getValue(Keyframe<A> keyframe, float keyframeProgress);
}
