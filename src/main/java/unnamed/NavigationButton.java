package unnamed;

/**
 * A back or forward button of a web page's navigation.
 */
public class NavigationButton {
}
