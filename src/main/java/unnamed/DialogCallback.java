package unnamed;

/**
 * Told of what happens to a dialog a DialogController shows.
 */
public interface DialogCallback {
}
