/*
 * Handles the user info answer for UserInfoPresenter. It stores the user on the presenter and
 * caches it, writes the membership flag to Hawk, and renders the page from the user plus the
 * configuration cached earlier under KEY_CACHE_USER_PAGE_CONFIG. The subscription is added to the
 * presenter's disposables.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.orhanobut.hawk.Hawk;

import io.reactivex.disposables.Disposable;

/**
 * User centre data: keeps and caches the user, stores the membership state and shows the page
 * built from the user and the cached configuration.
 */
class UserPageInfoCallback implements ApiCallback<UserInfo> {
    final UserInfoPresenter presenter;

    UserPageInfoCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        presenter.userInfo = userInfo;
        presenter.cacheUserInfo();
        // Only the exact string "1" counts as member. Null or any other value is stored as "0", so
        // readers of KEY_USER_VIP see one of two values.
        Hawk.put("KEY_USER_VIP", "1".equals(userInfo.getIs_vip()) ? "1" : "0");
        if (presenter.view != null) {
            presenter.dialogHelper.hideDialog();
            presenter.dialogHelper.showUserPage(presenter.buildPageItems(userInfo, Hawk.get("KEY_CACHE_USER_PAGE_CONFIG")));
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
        presenter.addDisposable(d);
    }
}
