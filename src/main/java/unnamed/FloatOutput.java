/*
 * Mutable box whose value starts at 0 and is read and written directly.
 */
package unnamed;

/**
 * Holds the value an interpolator computed.
 */
public class FloatOutput {
    public float value;
}
