/*
 * getValue wraps each LottieFrameInfo in a FrameInfo and passes it to computeValue. Subclasses
 * override computeValue to derive a per-frame value; left unchanged, it returns the stored value.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * A lottie value callback whose value is computed from a {@link FrameInfo}; by default the value it
 * was given.
 */
public class ValueCallback<T> extends LottieValueCallback<T> {

    public ValueCallback() {
    }

    public ValueCallback(T value) {
        super(value);
    }

    public T computeValue(FrameInfo<T> frameInfo) {
        return value;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        return computeValue(new FrameInfo<>(frameInfo));
    }
}
