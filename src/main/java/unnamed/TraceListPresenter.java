/*
 * Each request first checks that the model and view are attached, shows loading, then subscribes
 * to the model's observable through HttpSubscriber. Friend info is handled by an inline callback.
 * Both trace requests share TraceCallback and differ only in which model call and parameters they
 * use. Every subscription in this class is passed to addDisposable.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;

/**
 * Loads a friend's info and the trace of the user or a friend; each request is bracketed by
 * showLoading and hideLoading.
 */
public class TraceListPresenter extends TraceContract.Presenter {

    @Override
    public void getFriendInfo(String fid) {
        // Returns quietly when detached, so loading is never shown with no callback left to hide
        // it.
        if (model == null || view == null) {
            return;
        }
        view.showLoading();
        model.fetchFriendInfo(UidManager.getInstance().getUid(), fid).subscribe(new HttpSubscriber<>(new ApiCallback<FriendInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(FriendInfo friendInfo) {
                // Checked again because the view may detach while the request is running.
                if (view != null) {
                    view.hideLoading();
                    view.showFriendInfo(friendInfo);
                }
            }

            @Override
            public void onError(HttpErrorException e) {
                if (view != null) {
                    view.hideLoading();
                    // The error code is passed to the view along with the message.
                    view.loadFailed(e.getCode(), e.getMessage());
                }
            }
        }));
    }

    @Override
    public void getSelfTrace(String beginTime, String endTime) {
        if (model == null || view == null) {
            return;
        }
        view.showLoading();
        // The user's own trace uses only the current uid; getFriendTrace also sends the friend's
        // fid.
        model.fetchTraceData(UidManager.getInstance().getUid(), beginTime, endTime)
                .subscribe(new HttpSubscriber<>(new TraceCallback(this)));
    }

    @Override
    public void getFriendTrace(String fid, String beginTime, String endTime) {
        if (model == null || view == null) {
            return;
        }
        view.showLoading();
        model.fetchTraceList(UidManager.getInstance().getUid(), fid, beginTime, endTime)
                .subscribe(new HttpSubscriber<>(new TraceCallback(this)));
    }
}
