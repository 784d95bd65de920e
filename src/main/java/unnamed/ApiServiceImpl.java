/*
 * Exposes the app's server calls as RxJava Observables by delegating each one to the API object
 * held by the ApiClient singleton. Every method follows one pipeline. It gathers the arguments,
 * either as a String map from a RequestParams helper or as direct endpoint parameters. It calls
 * the matching endpoint, maps the response through a new ApiClient.ResponseUnwrapper to reach the
 * payload type, and composes RxSchedulers.applySchedulers. No state is kept between calls, and
 * ApiClient.getInstance() is looked up again on every request.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.PayOrderBean;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.mvp.data.bean.UserSettingPage;
import com.garrilix.network.ApiClient;
import com.garrilix.network.RequestParams;
import com.garrilix.network.RxSchedulers;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields, so each result depends only on the arguments and on what ApiClient returns.
 */
public class ApiServiceImpl implements ApiService {

    @Override
    public Observable<UserInfo> fetchUserInfo(
            String productId, String uid) {
        // The product id and uid go straight to the endpoint, without a params map.
        return ApiClient.getInstance().getApi()
                .getUserInfo(productId, uid)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> sendCode(String phone) {
        // phoneOnlyParams takes no uid, unlike phoneParams, which searchByPhone and inviteFriend
        // use.
        Map<String, String> params = RequestParams.phoneOnlyParams(phone);
        // The unwrapper's type argument is written out as Object here, while most methods let the
        // compiler infer it from the declared return type.
        return ApiClient.getInstance().getApi()
                .sendCode(params)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ShareBean> fetchShareInfo(String uid) {
        // uidParams builds the map for five methods: this one, fetchPayRecords, clearUser,
        // fetchSettingPage and fetchMePageConfig.
        Map<String, String> map = RequestParams.uidParams(uid);
        return ApiClient.getInstance().getApi()
                .getShareInfo(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<UserPayBean>> fetchPayRecords(
            String phone) {

        // The value handed to uidParams here is the phone argument.
        Map<String, String> map = RequestParams.uidParams(phone);
        // The unwrapper's inferred type is List<UserPayBean>, matching the method's return type.
        return ApiClient.getInstance().getApi()
                .getPayPackages(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> clearUser(
            String uid) {

        Map<String, String> map = RequestParams.uidParams(uid);
        // Only the uid map is sent, and the reply payload comes back untyped as Object.
        return ApiClient.getInstance().getApi()
                .clearUser(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserSettingPage> fetchSettingPage(
            String uid) {
        Map<String, String> map = RequestParams.uidParams(uid);
        return ApiClient.getInstance().getApi()
                .getUserSettingPage(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserInfo> umengLogin(
            String token, String fid, String deviceToken
    ) {
        // The map comes from deviceTokenParams, with token, fid and deviceToken in that order.
        Map<String, String> map = RequestParams.deviceTokenParams(token, fid, deviceToken);
        // The unwrapped payload is a UserInfo, the same type that loginWithCode yields.
        return ApiClient.getInstance().getApi()
                .umengLogin(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateAddress(
            String phone, String uid, String address) {
        // The map is built from uid and address; phone is not sent.
        Map<String, String> map = RequestParams.addressParams(uid, address);
        // The endpoint receives only the map, and its payload is returned untyped as Object.
        return ApiClient.getInstance().getApi()
                .updateAddress(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<FriendAdd> searchByPhone(
            String uid, String phone) {

        // The map is built from uid and phone, the same way as in inviteFriend.
        Map<String, String> map = RequestParams.phoneParams(uid, phone);
        return ApiClient.getInstance().getApi()
                .searchByPhone(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> fetchMessages(
            String productId, String uid) {
        // The product id and uid are passed directly, without a map.
        return ApiClient.getInstance().getApi()
                .getMessages(productId, uid)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * productId, uid, fid and status go to the endpoint unchanged and in this order; no map is
     * built.
     */
    @Override
    public Observable<Object> respondFriendInvite(String productId, String uid, String fid, String status) {
        return ApiClient.getInstance().getApi()
                .respondFriendInvite(productId, uid, fid, status)
                .map(new ApiClient.ResponseUnwrapper< >())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserInfo> loginWithCode(
            String phone, String code, String fid, String deviceToken) {
        // All four values go into one map, in the order phone, code, fid, deviceToken.
        Map<String, String> map = RequestParams.loginCodeParams(phone, code, fid, deviceToken);
        // login is the endpoint behind loginWithCode, while umengLogin calls a separate endpoint
        // that yields the same UserInfo type.
        return ApiClient.getInstance().getApi()
                .login(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Declared as Observable<Object>, so the caller gets the unwrapped payload untyped and must
     * cast it.
     */
    @Override
    public Observable<Object> fetchMePageConfig(String uid) {
        Map<String, String> map = RequestParams.uidParams(uid);
        return ApiClient.getInstance().getApi()
                .getMePageConfig(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<PayOrderBean> createPayOrder(
            String phone, String openId, String payWay) {
        // payParams combines phone, openId and payWay, and the unifiedOrder endpoint's payload is
        // unwrapped into a PayOrderBean.
        Map<String, String> map = RequestParams.payParams(phone, openId, payWay);
        return ApiClient.getInstance().getApi()
                .unifiedOrder(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> uploadFile(
            Map<String, RequestBody> bodyMap, MultipartBody.Part fileList) {
        // The multipart map and file part built by the caller are passed to uploadAvatar
        // untouched; nothing here sets content types or part names.
        return ApiClient.getInstance().getApi()
                .uploadAvatar(bodyMap, fileList)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateSex(
            String productId, String uid, String sex) {
        // The arguments are passed in the order productId, uid, sex.
        return ApiClient.getInstance().getApi()
                .updateSex(productId, uid, sex)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateUname(String productId, String uid, String uname) {
        // productId, uid and uname reach the endpoint directly, with no RequestParams map.
        return ApiClient.getInstance().getApi()
                .updateUname(productId, uid, uname)
                .map(new ApiClient.ResponseUnwrapper< >())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> inviteFriend(
            String uid, String phone) {
        // Builds the same map as searchByPhone.
        Map<String, String> map = RequestParams.phoneParams(uid, phone);
        // The reply is unwrapped as Object here, while searchByPhone yields a FriendAdd from the
        // same kind of map.
        return ApiClient.getInstance().getApi()
                .inviteFriend(map)
                .map(new ApiClient.ResponseUnwrapper<Object>())
                .compose(RxSchedulers.applySchedulers());
    }
}
