/*
 * A static holder read through getHeaderProvider; code in the package can assign the field
 * directly.
 */
package unnamed;

/**
 * Holds the log engine's header provider; none until one is set.
 */
class LogEngine {
    static HeaderProvider headerProvider;

    static HeaderProvider getHeaderProvider() {
        return headerProvider;
    }
}
