/*
 * submitContact and deleteContact each pick a request from EditContactModel and hand it to send.
 * send shows the progress dialog, subscribes, and routes the outcome back to the view. Every
 * subscription is registered with addDisposable. The callbacks recheck view because it may have
 * become null by the time the answer arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Saves (adds or edits) and deletes one emergency contact.
 */
public class EditContactPresenter extends BasePresenter<EditContactModel, EditContactContract.EditContactView> {

    /**
     * An empty id adds a new contact, any other id edits that contact.
     */
    public void submitContact(String id, String name, String phone, String isDefault) {
        // Without a model or a view nothing is sent and no dialog appears.
        if (model == null || view == null) {
            return;
        }
        String uid = UidManager.getInstance().getUid();
        // TextUtils.isEmpty treats null and "" alike. An id of null or "" adds a contact; an id of
        // 12 edits contact 12.
        send(TextUtils.isEmpty(id) ? model.requestAddContact(uid, name, phone, isDefault)
                : model.requestEditContact(uid, id, name, phone, isDefault));
    }

    public void deleteContact(String id) {
        if (model == null || view == null) {
            return;
        }
        send(model.requestDeleteContact(UidManager.getInstance().getUid(), id));
    }

    private void send(Observable<Object> request) {
        // The dialog goes up before subscribing, and both outcomes hide it.
        view.showDialog("提交中...");
        request.subscribe(new HttpSubscriber<>(new ApiCallback<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.hideDialog();
                    view.submitSuccess();
                }
            }

            @Override
            public void onError(HttpErrorException e) {
                if (view != null) {
                    view.hideDialog();
                    view.showMsg(e.getMessage());
                }
            }
        }));
    }
}
