/*
 * attach stores the view and model, and addDisposable collects subscriptions into a lazily created
 * CompositeDisposable. detach disposes them all and clears view and model, so view is null after
 * detach and late callbacks must check it.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a screen's view and model between attach and detach, and the subscriptions its requests
 * start; detach disposes them, so no answer reaches a closed screen.
 */
public class BasePresenter<M, V> {
    public M model;
    public V view;
    /**
     * Log tag of the presenter.
     */
    protected String tag = getClass().getSimpleName();
    private CompositeDisposable disposables;

    public void attach(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            // A disposed CompositeDisposable disposes anything added to it later, so detach drops
            // it and the next add creates a fresh one.
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void detach() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        view = null;
        model = null;
    }
}
