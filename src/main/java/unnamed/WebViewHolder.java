package unnamed;

/**
 * Holds the web view a navigation event belongs to.
 */
public class WebViewHolder {
}
