/*
 * Holds ShapeData keyframes and turns them into a new ShapeAnimation on each createAnimation call.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseAnimatableValue<ShapeData, ShapeData> {
    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public ShapeAnimation createAnimation() {
        return new ShapeAnimation(keyframes);
    }
}
