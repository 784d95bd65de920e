package unnamed;

public interface RunnableWrapper {

    /**
     * Gives access to the Runnable this object wraps.
     */
    @io.reactivex.annotations.e
    Runnable getWrappedRunnable();
}
