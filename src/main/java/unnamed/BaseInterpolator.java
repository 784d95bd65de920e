/*
 * Subclasses write the value through the FloatOutput instead of returning it.
 */
package unnamed;

/**
 * Turns a progress factor (0 to 1) into a value written to the output.
 */
public abstract class BaseInterpolator {
    protected abstract void applyStartEndValue(float factor, FloatOutput output);
}
