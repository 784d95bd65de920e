/*
 * Receives the result of a friend-list API call on behalf of a MainPresenter. A successful list is
 * passed to the presenter's view and a failure is logged under the presenter's tag, then reported
 * to the view. Each subscription is handed to the presenter when it starts.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

class FriendListCallback implements ApiCallback<List<FriendInfo>> {
    final MainPresenter presenter;

    FriendListCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<FriendInfo> listInfo) {
        // The view may be null, for example after detaching, in which case the result is dropped.
        if(null != presenter.view)  {
            presenter.view.onFriendsLoaded(listInfo);
        }
    }

    @Override
    public void onError(HttpErrorException errorException) {
        LogUtil.logError(presenter.tag,"error msg = " + errorException.getMessage());
        if(null != presenter.view) {
            presenter.view.loadFailed(200);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Lets the presenter keep the subscription and end it later.
        presenter.addDisposable(d);
    }
}
