/*
 * May throw any Throwable; RequestTask.execute lets it propagate to its caller.
 */
package unnamed;

/**
 * Turns an okhttp response into the result a request wants.
 */
public interface ResponseCallback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
