/*
 * Delivers the result of a friend-info request to a DataPresenter's view, hiding the loading
 * indicator on both success and error. The subscription is handed to the presenter through
 * addDisposable.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

class FriendInfoCallback implements ApiCallback<FriendInfo> {
    final DataPresenter presenter;

    FriendInfoCallback(DataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FriendInfo data) {
        // With no view attached, the result is dropped silently.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showFriendInfo(data);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        String message = e.getMessage();
        // The error is logged under the presenter's tag even when no view is attached, and the
        // view then receives the fixed code 300 along with the message.
        com.garrilix.utils.LogUtil.logError(presenter.tag, "error msg = " + message + " code = " + e.getCode());
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.loadFailed(300, message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }
}
