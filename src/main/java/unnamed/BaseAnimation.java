/*
 * The caller supplies the interpolated time and the transform that the subclass fills in.
 */
package unnamed;

/**
 * An animation step: for a time from 0 to 1 it writes the values of that moment into the transform.
 */
public abstract class BaseAnimation {
    protected abstract void applyTransformation(float interpolatedTime, AnimationTransform t);
}
