package unnamed;

/**
 * Where a web page's navigation goes.
 */
public class NavigationIntent {
}
