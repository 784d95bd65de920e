package unnamed;

/**
 * Marks a screen that a presenter may be attached to.
 */
public interface BaseView {
}
