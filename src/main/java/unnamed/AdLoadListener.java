package unnamed;

/**
 * Told how an AdLoader's load ended.
 */
public interface AdLoadListener {
}
