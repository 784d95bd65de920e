/*
 * Feeds the result of a pay-record list request to an EventOwner's view. On success and on error
 * it hides the dialog and then shows either the list or the error message. Each subscription is
 * registered with the presenter through addDisposable.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

import java.util.List;

import io.reactivex.disposables.Disposable;

class UserPayListCallback implements ApiCallback<List<UserPayBean>> {
    final EventOwner presenter;

    UserPayListCallback(EventOwner presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<UserPayBean> data) {
        // The view must implement PayContract.PayView. The dialog is hidden before the list is shown.
        if (presenter.view != null) {
            presenter.view.hideDialog();
            presenter.view.showPayList(data);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        // Errors are not logged here, so with no view attached they are dropped without a trace.
        if (presenter.view != null) {
            presenter.view.hideDialog();
            presenter.view.showMsg(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }
}
