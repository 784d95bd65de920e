/*
 * Turns the home screen's requests into FrequentLocationModel calls for the uid held by
 * UidManager; every method returns quietly when there is no model or no uid. Answers for user info
 * and the friend list go to UserInfoCallback and FriendListCallback together with this presenter.
 * Location and remark answers are handled inline, and their subscriptions are handed to
 * addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;

/**
 * Home map presenter: the user's own info, the friend list, location reports and remarks.
 */
public class MainPresenter extends BasePresenter<FrequentLocationModel, MainContract.View> {


    public void loadUserInfo() {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        model.requestUserInfo(uid).subscribe(new HttpSubscriber(new UserInfoCallback(this)));
    }

    public void loadFriends() {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        model.requestFriendList(uid).subscribe(new HttpSubscriber(new FriendListCallback(this)));
    }

    /**
     * Sends one fix; distance is the metres moved since the previous report.
     */
    public void reportLocation(AMapLocation location, float distance) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || location == null || TextUtils.isEmpty(uid)) return;
        // The place name is the POI name, or the address when the POI name is empty, and "" when
        // both are missing.
        String name = TextUtils.isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName();
        // Every value is sent as a string. String.valueOf turns a null provider into "null", and
        // the distance is cut to whole metres, so 12.9 becomes "12".
        model.requestUpdateLocation(uid, name == null ? "" : name,
                String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
                String.valueOf(location.getSpeed()), String.valueOf(location.getBearing()),
                String.valueOf(location.getAccuracy()), String.valueOf(location.getProvider()),
                String.valueOf((int) distance))
                .subscribe(new HttpSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // A success is only logged; the view is not told.
                        LogUtil.logInfo(tag, "location reported");
                    }

                    @Override
                    public void onError(HttpErrorException e) {
                        LogUtil.logError(tag, "report location error: " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered like every inline subscription in this presenter.
                        addDisposable(d);
                    }
                }));
    }

    public void updateRemark(String fid, String remark) {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return;
        model.requestUpdateRemark(uid, fid, remark).subscribe(new HttpSubscriber(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The view may be gone by the time the answer arrives.
                if (view != null) view.onRemarkUpdated();
            }

            @Override
            public void onError(HttpErrorException e) {
                LogUtil.logError(tag, "update remark error: " + e.getMessage());
                // The error code is passed on to the screen, whose loadFailed only logs it.
                if (view != null) view.loadFailed(e.getCode());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        }));
    }
}
