package unnamed;

/**
 * Converts values of the method return type an AdapterProvider built it for.
 */
public interface ClassAdapter {
}
