/*
 * Implements the friend search presenter. Each action reads the stored uid and quits silently when
 * there is no model or no uid, then subscribes the model's observable through HttpSubscriber.
 * Searching uses FriendSearchCallback and raises no dialog here. Inviting and share fetching show
 * a progress dialog and answer through Result, whose share type chooses which view method runs.
 * Every callback registers its Disposable with addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;

/**
 * Friend search: a search answers through FriendSearchCallback, invites and share info through
 * Result below.
 */
public class FriendSearchPresenter extends FriendAddContract.Presenter {

    @Override
    public void searchFriend(String phone) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        model.searchByPhone(uid, phone).subscribe(new HttpSubscriber(new FriendSearchCallback(this)));
    }

    @Override
    public void addFriend(String phone) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        if (view != null) view.showDialog("正在发送邀请...");
        // A null share type marks this as an invite, so Result reports showAddResult and ignores
        // the data.
        model.inviteFriend(uid, phone).subscribe(new HttpSubscriber(new Result<Object>(null)));
    }

    @Override
    public void getShareInfo(String type) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        if (view != null) view.showDialog("正在获取分享信息...");
        // The type is not sent to the model; it rides along in Result only to be handed back to
        // showShareInfo.
        model.fetchShareInfo(uid).subscribe(new HttpSubscriber(new Result<ShareBean>(type)));
    }

    /**
     * Closes the dialog; an invite (no share type) then reports showAddResult, a share request
     * showShareInfo. Errors show their message.
     */
    private class Result<T> implements ApiCallback<T> {
        private final String shareType;

        Result(String shareType) {
            this.shareType = shareType;
        }

        @Override
        public void onSuccess(T data) {
            // If the view is gone, the result is dropped without hiding the dialog.
            if (view == null) return;
            view.hideDialog();
            if (shareType == null) {
                view.showAddResult();
            } else {
                // The cast relies on share requests being the only ones made with a non-null type,
                // and those are built as Result<ShareBean>.
                view.showShareInfo((ShareBean) data, shareType);
            }
        }

        @Override
        public void onError(HttpErrorException e) {
            if (view == null) return;
            view.hideDialog();
            view.showMsg(e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }
    }
}
