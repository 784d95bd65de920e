/*
 * Gets the item index of each wheel; PickerView passes 0 for a wheel it does not show.
 */
package unnamed;

/**
 * Called when the options of linked wheels change while turning.
 */
public interface OptionsSelectChangeListener {
    void onSelectChanged(int options1, int options2, int options3);
}
