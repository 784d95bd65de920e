/*
 * Sends the result of a user-info API call back to its MainPresenter. Success shows the UserInfo
 * on the view. An error is logged under the presenter's tag and reported to the view as load
 * failure 100. The subscription is added to the presenter.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.utils.LogUtil;

import io.reactivex.disposables.Disposable;

class UserInfoCallback implements ApiCallback<UserInfo> {
    final MainPresenter presenter;

    UserInfoCallback(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    @Override
    public void onSuccess(UserInfo userInfoBean) {
        // The view may be null, and then the result is dropped.
        if (this.presenter.view != null) {
            this.presenter.view.showUserInfo(userInfoBean);
        }
    }

    @Override
    public void onError(HttpErrorException apiException) {
        LogUtil.logError(this.presenter.tag, "error msg = " + apiException.getMessage());
        if (this.presenter.view != null) {
            this.presenter.view.loadFailed(100);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.presenter.addDisposable(disposable);
    }
}
