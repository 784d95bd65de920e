/*
 * index is the position the wheel settled on, counting from 0.
 */
package unnamed;

/**
 * Called when a wheel settles on an item.
 */
public interface OnWheelItemSelectedListener {
    void onPageSelected(int index);
}
