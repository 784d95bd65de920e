package unnamed;

/**
 * Called when a picker's cancel button is pressed.
 */
public interface CancelListener {
    void onCancel();
}
