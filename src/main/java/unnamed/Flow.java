package unnamed;

/**
 * The input form that Transformer.transform takes; no member of it is used.
 */
public class Flow<T> {
}
