/*
 * Handles the login API result for LoginPresenter. On success the uid is saved first, then the
 * dialog is hidden and success shown. On error the dialog is hidden and the exception message
 * shown. Both outcomes are reported to EventTracker even when the view is gone, and the
 * subscription is registered with the presenter through addDisposable.
 */
package unnamed;

import com.garrilix.base.AppApplication;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.ApiCallback;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;

class LoginCallback implements ApiCallback<UserInfo> {
    final LoginPresenter presenter;

    LoginCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override 
    public void onSuccess(UserInfo userInfo) {
        UidManager.getInstance().saveUid(userInfo.getUid());
        // The view can be null once detached; the uid is still saved and the event still reported.
        if (this.presenter.view != null) {
            this.presenter.view.hideDialog();
            this.presenter.view.showLoginSuccess();
        }
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_sm_login_success");
    }

    @Override 
    public void onError(HttpErrorException httpErrorException) {
        if (this.presenter.view != null) {
            this.presenter.view.hideDialog();
            this.presenter.view.showMsg(httpErrorException.getMessage());
        }
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null.
        EventTracker.getInstance().reportEventWithType(AppApplication.getAppContext(), "count_into_sm_login_failed", "" + httpErrorException.getMessage());
    }

    @Override 
    public void onSubscribe(Disposable disposable) {
        this.presenter.addDisposable(disposable);
    }
}
