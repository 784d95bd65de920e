/*
 * Runs three requests for the current uid, which is read from UidManager at call time, against
 * EditContactModel, and reports back through UserHelperView. loadData wraps the contact list
 * request in a wait dialog. setDefaultContact re-saves a contact with the flag "1", then calls
 * loadData so the list shows the new default. Both register their subscription with addDisposable,
 * and each callback checks view for null because the screen may be gone when the answer arrives.
 */
package unnamed;

import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loads the emergency contacts, marks the default one and sends the help request.
 */
public class UserHelperPresenter extends BasePresenter<EditContactModel, UserHelperContract.UserHelperView> {

    public void loadData() {
        // Needs both model and view. Without them the call does nothing and shows no dialog.
        if (model == null || view == null) {
            return;
        }
        view.showDialog("加载中...");
        model.requestContactList(UidManager.getInstance().getUid()).subscribe(new HttpSubscriber<>(new ApiCallback<List<ContactBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(List<ContactBean> list) {
                if (view != null) {
                    view.hideDialog();
                    view.showContacts(list);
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

    public void setDefaultContact(ContactBean contact) {
        if (model == null || view == null || contact == null) {
            return;
        }
        // The contact's own id, name and phone are sent back unchanged; only the trailing "1"
        // marks it as the default.
        model.requestEditContact(UidManager.getInstance().getUid(), contact.getContact_id(), contact.getName(), contact.getPhone(), "1")
                .subscribe(new HttpSubscriber<>(new ApiCallback<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // No message is shown on success. The reload shows its own wait dialog and
                        // the refreshed list.
                        loadData();
                    }

                    @Override
                    public void onError(HttpErrorException e) {
                        if (view != null) {
                            view.showMsg(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Tells the server to alert the contact, with the city the user is in.
     */
    public void sendHelp(ContactBean contact) {
        // Unlike the other methods this one needs no view; the result goes to SendCallback.
        if (model == null || contact == null) {
            return;
        }
        // A null city becomes an empty string, so the request is still sent before any location is
        // known.
        String address = MapLocationHelper.cityName == null ? "" : MapLocationHelper.cityName;
        model.requestContactHelp(UidManager.getInstance().getUid(), contact.getName(), contact.getPhone(), address)
                .subscribe(new HttpSubscriber<>(new SendCallback(this)));
    }
}
