package unnamed;

/**
 * Exposes one getter returning an io.reactivex.Observable. Nothing here fixes whether each call returns a new
 * instance.
 */
public interface ObservableProvider {
    io.reactivex.Observable getObservable();
}
