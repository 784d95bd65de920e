package unnamed;

/**
 * What an AdLoader is asked to load.
 */
public class AdRequest {
}
