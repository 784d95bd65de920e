/*
 * Listener with argument-free start and stop callbacks.
 */
package unnamed;

public interface StateListener {
    void start();

    void stop();
}
