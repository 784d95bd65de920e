/*
 * A runnable-like task whose run method may throw checked exceptions.
 */
package unnamed;

public interface ThrowingRunnable {
    void run() throws Exception;
}
