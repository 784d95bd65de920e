/*
 * Handles the share-info response for UserInfoPresenter through its dialogHelper. It first closes
 * the loading dialog, then shows either the share content or the error message.
 */
package unnamed;

import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

/**
 * Share text for inviting friends from the user centre.
 */
class ShareInfoCallback implements ApiCallback<ShareBean> {
    final UserInfoPresenter presenter;

    ShareInfoCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ShareBean shareBean) {
        // A null view means the screen has gone, so the result is dropped without touching any
        // dialog.
        if (presenter.view != null) {
            presenter.dialogHelper.hideDialog();
            presenter.dialogHelper.showShareInfo(shareBean);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        if (presenter.view != null) {
            presenter.dialogHelper.hideDialog();
            presenter.dialogHelper.showMsg(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Passes the subscription to the presenter's addDisposable.
        presenter.addDisposable(d);
    }
}
