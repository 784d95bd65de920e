/*
 * Drives the frequent-places screen for one friend (fid). Every request first goes through
 * startRequest, which checks for a model and a stored uid and raises the loading dialog, then
 * subscribes the model's observable through HttpSubscriber. Listing uses an inline callback that
 * hides the dialog and passes the list or the error message to the view. Add, edit and delete
 * share PresenterCallback. Every subscription's Disposable is handed to addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.mvp.data.bean.LocationBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Frequent places of one friend: list, add, edit, delete. Changes answer through
 * PresenterCallback.
 */
public class FrequentLocationPresenter extends BasePresenter<FrequentLocationModel, FrequentLocationContract.View> {

    /**
     * Returns the uid to send, or null when there is no model or no stored uid; on null the caller
     * stops, and the dialog is shown only when a request will actually go out.
     */
    private String startRequest() {
        String uid = UidManager.getInstance().getUid();
        if (model == null || TextUtils.isEmpty(uid)) return null;
        if (view != null) view.showDialog("加载中...");
        return uid;
    }

    public void getOftenStayList(String fid) {
        String uid = startRequest();
        if (uid == null) return;
        model.requestOftenStayList(uid, fid).subscribe(new HttpSubscriber(new ApiCallback<List<LocationBean>>() {
            @Override
            public void onSuccess(List<LocationBean> list) {
                // If the view went away while the request ran, the result is dropped and the
                // dialog is not hidden here.
                if (view == null) return;
                view.hideDialog();
                view.showOftenStayList(list);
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
        }));
    }

    public void addOftenStay(String fid, String mark, String lng, String lat, String name) {
        String uid = startRequest();
        if (uid == null) return;
        // The model takes mark before fid, the reverse of this method's parameter order.
        model.requestAddOftenStay(uid, mark, fid, lng, lat, name).subscribe(new HttpSubscriber(new PresenterCallback(this)));
    }

    public void editOftenStay(LocationBean bean) {
        String uid = startRequest();
        if (uid == null) return;
        // Edit and delete send the same five values, all read from the bean.
        model.requestEditOftenStay(uid, bean.getOfen_stay_id(), bean.getLongitude(), bean.getLatitude(), bean.getLocation_name())
                .subscribe(new HttpSubscriber(new PresenterCallback(this)));
    }

    public void deleteOftenStay(LocationBean bean) {
        String uid = startRequest();
        if (uid == null) return;
        model.requestDeleteOftenStay(uid, bean.getOfen_stay_id(), bean.getLongitude(), bean.getLatitude(), bean.getLocation_name())
                .subscribe(new HttpSubscriber(new PresenterCallback(this)));
    }
}
