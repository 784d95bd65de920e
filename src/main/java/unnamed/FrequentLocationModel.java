/*
 * Every request follows one path. api() fetches the service from the ApiClient singleton, and a
 * RequestParams factory builds the parameters. send then unwraps the QdResponse envelope and
 * applies RxSchedulers before the Observable is returned. Coordinates, distances and ids all
 * travel as strings, with longitude before latitude. Only the user info, friend list, friend
 * setting and often-stay list requests return typed payloads; the rest return Object.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.LocationBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.network.ApiService;
import com.garrilix.network.ApiClient;
import com.garrilix.network.QdResponse;
import com.garrilix.network.RequestParams;
import com.garrilix.network.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Requests about the user's friends: the list, settings, remark, fences, deletion and frequent
 * places; also the home map's own info and location reports.
 */
public class FrequentLocationModel implements BaseModel {

    /**
     * Looked up on every call rather than cached.
     */
    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * Unwraps the server envelope and delivers the result on the main thread.
     */
    private static <T> Observable<T> send(Observable<QdResponse<T>> call) {
        // The explicit type arguments keep T through both stages, so a QdResponse holding a list
        // yields an Observable of that list.
        return call.map(new ApiClient.ResponseUnwrapper<T>()).compose(RxSchedulers.<T>applySchedulers());
    }

    public Observable<UserInfo> requestUserInfo(String uid) {
        // The first argument is the fixed string 10000; only the uid varies.
        return send(api().getUserInfo("10000", uid));
    }

    public Observable<List<FriendInfo>> requestFriendList(String uid) {
        return send(api().getFriends(RequestParams.uidParams(uid)));
    }

    /**
     * Nine strings are passed in this order to locationFixParams, and the compiler cannot catch a
     * swapped pair such as speed and bearing.
     */
    public Observable<Object> requestUpdateLocation(String uid, String name, String lng, String lat, String speed,
                                                    String bearing, String accuracy, String provider, String distance) {
        return send(api().updateLocation(
                RequestParams.locationFixParams(uid, name, lng, lat, speed, bearing, accuracy, provider, distance)));
    }

    public Observable<FriendInfo> requestFriendSetting(String uid, String fid) {
        // Uses the same fidParams as requestOftenStayList; only the endpoint differs.
        return send(api().getFriendData(RequestParams.fidParams(uid, fid)));
    }

    public Observable<Object> requestUpdateRemark(String uid, String fid, String remark) {
        return send(api().updateFriendRemarkByMap(RequestParams.remarkParams(uid, fid, remark)));
    }

    public Observable<Object> requestAddNearbyFence(String uid, String fid, String distance) {
        // Sends fidDistanceParams to getNearUsers, with distance passed as given.
        return send(api().getNearUsers(RequestParams.fidDistanceParams(uid, fid, distance)));
    }

    public Observable<Object> requestDeleteNearbyFence(String uid, String fid, String type) {
        // Sends typeParams, built with the caller's type string, to deleteFence.
        return send(api().deleteFence(RequestParams.typeParams(uid, fid, type)));
    }

    public Observable<Object> requestDeleteFriend(String uid, String fid) {
        return send(api().removeFriend(RequestParams.removeFriendParams(uid, fid)));
    }

    public Observable<Object> requestSetFence(String uid, String fid, String lng, String lat, String distance, String name) {
        // Goes to the getFence endpoint with fenceLocationParams; distance and name are passed as
        // given.
        return send(api().getFence(RequestParams.fenceLocationParams(uid, fid, lng, lat, distance, name)));
    }

    public Observable<List<LocationBean>> requestOftenStayList(String uid, String fid) {
        return send(api().getOftenStayList(RequestParams.fidParams(uid, fid)));
    }

    public Observable<Object> requestAddOftenStay(String uid, String type, String fid, String lng, String lat, String name) {
        // Adding uses reportLocationParams with a type and fid, whereas edit and delete identify
        // the place by its id.
        return send(api().addOftenStay(RequestParams.reportLocationParams(uid, type, fid, lng, lat, name)));
    }

    public Observable<Object> requestEditOftenStay(String uid, String id, String lng, String lat, String name) {
        return send(api().editOftenStay(RequestParams.frequentStayParams(uid, id, lng, lat, name)));
    }

    public Observable<Object> requestDeleteOftenStay(String uid, String id, String lng, String lat, String name) {
        // Deleting sends the same frequentStayParams as editing, coordinates and name included;
        // only the endpoint differs.
        return send(api().deleteOftenStay(RequestParams.frequentStayParams(uid, id, lng, lat, name)));
    }
}
