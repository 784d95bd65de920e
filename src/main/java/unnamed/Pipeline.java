package unnamed;

/**
 * The pipeline object that Transformer.transform takes; no member of it is used.
 */
public class Pipeline {
}
