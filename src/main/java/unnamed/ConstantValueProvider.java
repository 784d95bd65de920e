/*
 * Produces an animated integer: the start and end keyframe values interpolated by progress, plus a
 * fixed offset from the inherited value field.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * Adds a static value to the value interpolated between the keyframes.
 */
public class ConstantValueProvider extends ValueCallback<Integer> {
  @Override
  public Integer computeValue(FrameInfo<Integer> frameInfo) {
    // Example: start 10, end 20, progress 0.5 and value 5 give 15 + 5 = 20.
    return MiscUtils.lerp(
        frameInfo.getStartValue(),
        frameInfo.getEndValue(),
        frameInfo.getInterpolatedProgress()
    ) + resolveStaticValue(frameInfo);
  }

  public Integer resolveStaticValue(FrameInfo<Integer> frameInfo) {
    // With no value set, every frame throws.
    if (this.value == null) {
      throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
    }

    return this.value;
  }
}
