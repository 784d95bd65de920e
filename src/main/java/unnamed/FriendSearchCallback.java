/*
 * Delivers an ApiCallback result to the presenter's view through showSearchResult and registers
 * the subscription with the presenter.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

class FriendSearchCallback implements ApiCallback<FriendAdd> {
    final FriendSearchPresenter presenter;

    FriendSearchCallback(FriendSearchPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(FriendAdd result) {
        // The view can be null when the response arrives, so each branch checks it before use.
        if (null != presenter.view) {
            presenter.view.showSearchResult(result);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        if (null != presenter.view) {
            // An HTTP error is shown as a null result, so showSearchResult must accept null.
            presenter.view.showSearchResult(null);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }
}
