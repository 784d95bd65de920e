/*
 * Sends the result of a presenter's API call to its view. The subscription is added to the
 * presenter's disposables. An error hides the dialog and shows the exception message. Success
 * hides the dialog, shows "设置成功！" ("set successfully") and calls showSuccess.
 */
package unnamed;

import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import io.reactivex.disposables.Disposable;

class PresenterCallback implements ApiCallback {

    final FrequentLocationPresenter presenter;

    PresenterCallback(FrequentLocationPresenter component) {
        this.presenter = component;
    }

    @Override
    public void onError(HttpErrorException exception) {
        // The view may be gone by now, so nothing is shown when it is null.
        if (this.presenter.view != null) {
            this.presenter.view.hideDialog();
            this.presenter.view.showMsg(exception.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.presenter.addDisposable(disposable);
    }

    @Override
    public void onSuccess(Object result) {
        if (this.presenter.view != null) {
            this.presenter.view.hideDialog();
            this.presenter.view.showMsg("设置成功！");
            this.presenter.view.showSuccess();
        }
    }
}
