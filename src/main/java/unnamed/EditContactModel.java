/*
 * Each method builds a parameter map with RequestParams and calls the matching endpoint through
 * the ApiClient singleton. It then unwraps the server envelope with ResponseUnwrapper and applies
 * RxSchedulers' transform before returning the Observable. The subscriber receives the unwrapped
 * payload or an error.
 */
package unnamed;

import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.network.ApiClient;
import com.garrilix.network.RequestParams;
import com.garrilix.network.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Emergency contact requests: add, edit, delete, list and the help call.
 */
public class EditContactModel implements BaseModel {

    /**
     * Shares contactParams with requestEditContact, passing an empty string where the edit passes
     * contactId; the endpoint is addContact.
     */
    public Observable<Object> requestAddContact(String uid, String name, String phone, String isDefault) {
        return ApiClient.getInstance().getApi()
                .addContact(RequestParams.contactParams(uid, "", name, phone, isDefault))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<Object> requestEditContact(String uid, String contactId, String name, String phone, String isDefault) {
        return ApiClient.getInstance().getApi()
                .editContact(RequestParams.contactParams(uid, contactId, name, phone, isDefault))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends only the user id and the contact id.
     */
    public Observable<Object> requestDeleteContact(String uid, String contactId) {
        return ApiClient.getInstance().getApi()
                .deleteContact(RequestParams.contactIdParams(uid, contactId))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The only request here with a typed payload, a list of ContactBean; the others return Object.
     */
    public Observable<List<ContactBean>> requestContactList(String uid) {
        return ApiClient.getInstance().getApi()
                .getContactList(RequestParams.uidParams(uid))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Uses addressInfoParams. Name, phone and address come from the caller; nothing is looked up
     * from the contact list.
     */
    public Observable<Object> requestContactHelp(String uid, String name, String phone, String address) {
        return ApiClient.getInstance().getApi()
                .requestContactHelp(RequestParams.addressInfoParams(uid, name, phone, address))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }
}
