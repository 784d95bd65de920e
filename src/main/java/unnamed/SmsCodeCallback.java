/*
 * Handles the SMS code request for LoginPresenter. On success the view hides its dialog and gets
 * getCaptchaSuccess; on failure it hides the dialog and shows the error text.
 */
package unnamed;

import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

/**
 * Answer to the SMS code request: starts the resend countdown, or shows the error.
 */
class SmsCodeCallback implements ApiCallback<Object> {
    final LoginPresenter presenter;

    SmsCodeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.addDisposable(disposable);
    }

    @Override
    public void onSuccess(Object o) {
        // Skipped when the view is null, so a late reply after leaving the screen does nothing.
        if (presenter.view != null) {
            presenter.view.hideDialog();
            presenter.view.getCaptchaSuccess();
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        if (presenter.view != null) {
            presenter.view.hideDialog();
            presenter.view.showMsg(e.getMessage());
        }
    }
}
