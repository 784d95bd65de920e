/*
 * Animates a PointValue between a keyframe's start and end values. If a value callback is set and
 * returns a non-null value, that value is used; otherwise x and y are each interpolated with lerp
 * by keyframe progress.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

public class VectorKeyframeAnimator extends BaseKeyframeAnimation<PointValue> {

  public VectorKeyframeAnimator(List<Keyframe<PointValue>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointValue getValue(Keyframe<PointValue> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    PointValue startValue = keyframe.startValue;
    PointValue endValue = keyframe.endValue;

    if (valueCallback != null) {
      PointValue value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startValue,
            endValue, keyframeProgress, getLinearKeyframeProgress(), getProgress());
      if (value != null) return value;
    }

    // A new PointValue is built for every frame, so callers may keep the returned value. Example:
    // x going from 2 to 6 at progress 0.5 gives 4.
    return new PointValue(MiscUtils.lerp(startValue.getX(), endValue.getX(), keyframeProgress),
          MiscUtils.lerp(startValue.getY(), endValue.getY(), keyframeProgress));
  }

}
