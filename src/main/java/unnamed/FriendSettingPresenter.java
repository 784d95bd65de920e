/*
 * Sends friend-setting requests for the current user: remark update, setting load, nearby-fence
 * add and delete, and friend deletion. Each method returns silently when there is no model or the
 * uid is empty. Otherwise it shows a progress dialog if a view is attached and subscribes an
 * HttpSubscriber wrapping a callback that receives this presenter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

public class FriendSettingPresenter extends FriendSettingContract.Presenter<FrequentLocationModel, FriendSettingContract.FriendSettingView> {

    String tag = "FriendSettingPresenter";

    /**
     * Read once when the presenter is built and used only by updateRemark and loadFriendSetting; a
     * uid that becomes available later is not seen by those two methods.
     */
    private final String userId = UidManager.getInstance().getUid();

    @Override
    public void onCreate(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void updateRemark(String fid, String remark) {
        if (mModel == null || TextUtils.isEmpty(userId)) return;
        if (mView != null) mView.showDialog("正在修改...");
        // The new remark goes to the callback as well as to the request.
        mModel.requestUpdateRemark(userId, fid, remark)
                .subscribe(new HttpSubscriber(new FriendRemarkCallback(this, remark)));

    }

    @Override
    public void loadFriendSetting(String fid) {
        if (mModel == null || TextUtils.isEmpty(userId)) return;
        if (mView != null) mView.showDialog("正在加载...");
        mModel.requestFriendSetting(userId, fid)
                .subscribe(new HttpSubscriber(new FriendSettingCallback(this)));
    }

    @Override
    public void deleteNearbyFence(String fid, String nearByName) {
        // The fence and delete methods re-read the uid on each call, and this local shadows the
        // field.
        String userId = UidManager.getInstance().getUid();
        if (mModel == null || TextUtils.isEmpty(userId)) return;
        if (mView != null) mView.showDialog("正在删除附近围栏...");
        mModel.requestDeleteNearbyFence(userId, fid, nearByName)
                .subscribe(new HttpSubscriber(new NearbyFenceDeleteCallback(this)));
    }

    @Override
    public void addNearbyFence(String fid, String name) {
        String userId = UidManager.getInstance().getUid();
        if (mModel == null || TextUtils.isEmpty(userId)) return;
        if (mView != null) mView.showDialog("正在添加附近围栏...");
        mModel.requestAddNearbyFence(userId, fid, name)
                .subscribe(new HttpSubscriber(new NearbyFenceAddCallback(this)));
    }

    @Override
    public void deleteFriend(String fid) {
        String userId = UidManager.getInstance().getUid();
        if (mModel == null || TextUtils.isEmpty(userId)) return;
        if (mView != null) mView.showDialog("正在删除好友...");
        mModel.requestDeleteFriend(userId, fid)
                .subscribe(new HttpSubscriber(new FriendDeleteCallback(this)));
    }
}
