/*
 * A float x,y pair fixed at construction, with getters only, so an instance can be shared without
 * copying.
 */
package unnamed;

/**
 * An immutable 2-D point.
 */
public class PointValue {
    private final float x;
    private final float y;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
