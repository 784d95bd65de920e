/*
 * Exposes the Runnable that an implementing object wraps; the RxJava NonNull annotation marks it
 * as never null.
 */
package unnamed;

public interface RunnableWrapper {

    @io.reactivex.annotations.NonNull
    Runnable getWrappedRunnable();
}
