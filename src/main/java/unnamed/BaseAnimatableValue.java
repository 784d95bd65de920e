/*
 * Each subclass turns the keyframe list into a BaseKeyframeAnimation whose output type O may
 * differ from the keyframe value type V.
 */
package unnamed;

import java.util.List;

/**
 * Parsed keyframes of one property, from which an animation is made.
 */
public abstract class BaseAnimatableValue<V, O> {
    final List<Keyframe<V>> keyframes;

    BaseAnimatableValue(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation<O> createAnimation();
}
