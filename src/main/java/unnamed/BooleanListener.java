/*
 * Callback that receives a single boolean state value.
 */
package unnamed;

public interface BooleanListener {
    void onStateChanged(boolean state);
}
