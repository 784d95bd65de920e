/*
 * Animates a PointF between a keyframe's start and end points. If a value callback is set and
 * returns a non-null value, that value is used; otherwise x and y are interpolated linearly by
 * keyframe progress.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointFKeyframeAnimator extends BaseKeyframeAnimation<PointF> {

  private final PointF pointF;

  public PointFKeyframeAnimator(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
    // One PointF is reused for every frame, so each call returns the same object and callers must
    // copy it to keep a value.
    pointF = new PointF();
  }

  @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    if (valueCallback != null) {
      PointF value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, keyframeProgress,
            getLinearKeyframeProgress(), getProgress());
      if (value != null) return value;
    }

    // Example: start (0, 10), end (100, 20) and progress 0.25 give (25, 12.5).
    pointF.set(
          startPoint.x + (endPoint.x - startPoint.x) * keyframeProgress,
          startPoint.y + keyframeProgress * (endPoint.y - startPoint.y)
    );
    return pointF;
  }
}
