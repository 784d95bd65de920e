/*
 * Thin wrapper in which every getter asks the wrapped LottieFrameInfo again on each call, so it
 * reports whatever that object holds at that moment. The constructor is package-private, so only
 * this package can create one.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;

/**
 * The frame a value callback is asked about: the keyframe's two values and the progress.
 */
public class FrameInfo<T> {
    private final LottieFrameInfo<T> info;

    FrameInfo(LottieFrameInfo<T> info) {
        this.info = info;
    }

    public T getStartValue() {
        return info.getStartValue();
    }

    public T getEndValue() {
        return info.getEndValue();
    }

    public float getInterpolatedProgress() {
        return info.getInterpolatedKeyframeProgress();
    }

    public float getOverallProgress() {
        return info.getOverallProgress();
    }
}
