/*
 * Presenter for the friend e-fence screen. Each action reads the current uid and returns silently
 * if there is no model or uid. Otherwise it shows loading and subscribes the model's request with
 * a callback that reports back here.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

/**
 * E-fence presenter: loads the friend and saves the fence.
 */
public class DataPresenter extends BasePresenter<FrequentLocationModel, FriendContract.View> {


    public void getFriendInfo(String fid) {
        String uid = UidManager.getInstance().getUid();
        // With no uid there is no request and no loading indicator.
        if (model == null || TextUtils.isEmpty(uid)) return;
        if (view != null) view.showLoading();
        // FriendInfoCallback gets this presenter, so the result can reach the view it holds.
        model.requestFriendSetting(uid, fid).subscribe(new HttpSubscriber(new FriendInfoCallback(this)));
    }

    public void setFence(String fid, String lng, String lat, String distance, String name) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        if (view != null) view.showLoading();
        // Saving and deleting share NetworkObserver for their result.
        model.requestSetFence(uid, fid, lng, lat, distance, name).subscribe(new HttpSubscriber(new NetworkObserver(this)));
    }

    /** Removes the friend's e-fence (type "1"; "2" is the near fence). */
    public void deleteFence(String fid) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        if (view != null) view.showLoading();
        model.requestDeleteNearbyFence(uid, fid, "1").subscribe(new HttpSubscriber(new NetworkObserver(this)));
    }
}
