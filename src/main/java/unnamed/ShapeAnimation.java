/*
 * Produces the shape for a keyframe at a given progress. A value callback may override the result;
 * otherwise the two keyframe shapes are blended.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

/**
 * Animates a shape: each value is the shape between the keyframe's two shapes, in one reused object.
 */
public class ShapeAnimation extends BaseKeyframeAnimation<ShapeData> {
    private final ShapeData shapeData = new ShapeData();

    public ShapeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeData getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        // An answer from the callback wins. A null answer falls through to interpolation.
        if (valueCallback != null) {
            ShapeData value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // The same shapeData instance is overwritten on every call, so a caller that keeps the
        // result will see it change on the next frame.
        shapeData.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return shapeData;
    }
}
