package unnamed;

/**
 * Exposes one getter returning io.reactivex.g. Nothing here fixes whether each call returns a new
 * instance.
 */
public interface ObservableProvider {
    io.reactivex.Observable getObservable();
}
