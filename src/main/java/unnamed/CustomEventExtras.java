package unnamed;

/**
 * Extra parameters an AdLoader passes to its ad network.
 */
public class CustomEventExtras {
}
