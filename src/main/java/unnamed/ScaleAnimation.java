/*
 * Interpolates the X and Y scale linearly from their start to end values by the interpolated time,
 * and writes them into the transform. Both pivot fields stay at zero.
 */
package unnamed;

public class ScaleAnimation extends BaseAnimation {

    private float startScaleX = 1.0F;

    private float endScaleX = 1.0F;

    private float startScaleY = 1.0F;

    private float endScaleY = 1.0F;

    private float startPivotX;

    private float startPivotY;

    public ScaleAnimation(float startScaleX, float endScaleX, float startScaleY, float endScaleY) {
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.endScaleY = endScaleY;
        startPivotX = 0.0F;
        startPivotY = 0.0F;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, AnimationTransform t) {
        float sx = 1.0F;
        float sy = 1.0F;

        // An axis whose start and end are both 1 skips the arithmetic and stays at 1. Example:
        // start 0.5, end 1.5 and time 0.4 give 0.5 + 1.0 × 0.4 = 0.9.
        if (startScaleX != 1.0F || endScaleX != 1.0F) {
            sx = startScaleX + (endScaleX - startScaleX) * interpolatedTime;
        }
        if (startScaleY != 1.0F || endScaleY != 1.0F) {
            sy = startScaleY + (endScaleY - startScaleY) * interpolatedTime;
        }
        if (startPivotX != 0.0F || startPivotY != 0.0F) {
            t.scaleX = sx;
            t.scaleY = sy;
        } else {
            t.scaleX = sx;
            t.scaleY = sy;
        }
    }
}
