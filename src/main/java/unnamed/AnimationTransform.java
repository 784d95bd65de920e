/*
 * Holds separate X and Y factors in public fields that callers read and overwrite directly.
 */
package unnamed;

/**
 * The scale a BaseAnimation gives for one moment; 1 is unscaled.
 */
public class AnimationTransform {
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
}
