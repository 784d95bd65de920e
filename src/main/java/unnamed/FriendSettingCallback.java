/*
 * Base ApiCallback for friend settings requests. Success and error both hide the dialog, but only
 * while the presenter still has a view; success is then passed to onResult, which subclasses
 * override. The presenter is held so the current view can be reached when the answer comes and the
 * Disposable can be registered.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

/**
 * Friend settings load result; the other friend settings callbacks extend it and only change what
 * a success shows.
 */
class FriendSettingCallback implements ApiCallback<Object> {
    final FriendSettingPresenter presenter;

    FriendSettingCallback(FriendSettingPresenter presenter) {
        this.presenter = presenter;
    }

    void onResult(FriendSettingContract.FriendSettingView view, Object data) {
        // The cast assumes this base callback was used for a load whose data is a FriendInfo.
        view.showFriendInfo((FriendInfo) data);
    }

    @Override
    public void onSuccess(Object data) {
        if (presenter.view != null) {
            presenter.view.hideDialog();
            onResult(presenter.view, data);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        if (presenter.view != null) {
            presenter.view.hideDialog();
            presenter.view.loadFailed(e.getCode(), e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }
}
