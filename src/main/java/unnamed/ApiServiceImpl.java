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
 * Every method follows the same chain: get the API from ApiClient, call the endpoint, map through
 * ResponseUnwrapper, then compose RxSchedulers.applySchedulers. New endpoints should keep this
 * order so callers get the same result shape.
 */
public class ApiServiceImpl implements ApiService {

    @Override
    public Observable<UserInfo> fetchUserInfo(
            String phone, String vCode) {
        // The phone and code go straight to the endpoint, without a params map.
        return ApiClient.getInstance().getApi()
                .getUserInfo(phone, vCode)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> sendCode(String phone) {
        // The only request field is the phone, built by phoneOnlyParams.
        Map<String, String> params = RequestParams.phoneOnlyParams(phone);
        return ApiClient.getInstance().getApi()
                .sendCode(params)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ShareBean> fetchShareInfo(String uid) {
        // Built from the uid alone.
        Map<String, String> map = RequestParams.uidParams(uid);
        return ApiClient.getInstance().getApi()
                .getShareInfo(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<UserPayBean>> fetchPayRecords(
            String phone) {

        Map<String, String> map = RequestParams.uidParams(phone);
        return ApiClient.getInstance().getApi()
                .getPayPackages(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> clearUser(
            String phone) {

        Map<String, String> map = RequestParams.uidParams(phone);
        return ApiClient.getInstance().getApi()
                .clearUser(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserSettingPage> fetchSettingPage(
            String phone) {
        Map<String, String> map = RequestParams.uidParams(phone);
        return ApiClient.getInstance().getApi()
                .getUserSettingPage(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserInfo> umengLogin(
            String id, String age, String gender
    ) {
        // The map comes from deviceTokenParams, with id, age and gender in that order.
        Map<String, String> map = RequestParams.deviceTokenParams(id, age, gender);
        return ApiClient.getInstance().getApi()
                .umengLogin(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateAddress(
            String phone, String feedback, String feedback1) {
        // The map is built from the two feedback strings.
        Map<String, String> map = RequestParams.addressParams(feedback, feedback1);
        return ApiClient.getInstance().getApi()
                .updateAddress(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<FriendAdd> searchByPhone(
            String phone, String friend) {

        // The map is built from phone and friend, the same way as in inviteFriend.
        Map<String, String> map = RequestParams.phoneParams(phone, friend);
        return ApiClient.getInstance().getApi()
                .searchByPhone(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> fetchMessages(
            String phone, String fenceId) {
        // Phone and fenceId are passed directly, without a map.
        return ApiClient.getInstance().getApi()
                .getMessages(phone, fenceId)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> respondFriendInvite(String s, String s1, String s2, String s3) {
        return ApiClient.getInstance().getApi()
                .respondFriendInvite(s, s1, s2, s3)
                .map(new ApiClient.ResponseUnwrapper< >())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UserInfo> loginWithCode(
            String phone, String username, String password, String verifyCode) {
        // All four values go into one map, in the order phone, username, password, verifyCode.
        Map<String, String> map = RequestParams.loginCodeParams(phone, username, password, verifyCode);
        return ApiClient.getInstance().getApi()
                .login(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> fetchMePageConfig(String phone) {
        Map<String, String> map = RequestParams.uidParams(phone);
        return ApiClient.getInstance().getApi()
                .getMePageConfig(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<PayOrderBean> createPayOrder(
            String phone, String openId, String payWay) {
        // Phone, openId and payWay go into the order map in that order.
        Map<String, String> map = RequestParams.payParams(phone, openId, payWay);
        return ApiClient.getInstance().getApi()
                .unifiedOrder(map)
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> uploadFile(
            Map<String, RequestBody> bodyMap, MultipartBody.Part fileList) {
        // Sent as multipart: the text parts come from bodyMap, and fileList is a single part.
        return ApiClient.getInstance().getApi()
                .uploadAvatar(bodyMap, fileList)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateSex(
            String uid, String code, String pair) {
        // The arguments are passed in the order uid, code, pair.
        return ApiClient.getInstance().getApi()
                .updateSex(uid, code, pair)
                .map(new ApiClient.ResponseUnwrapper< Object>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> updateUname(String s, String s1, String s2) {
        return ApiClient.getInstance().getApi()
                .updateUname(s, s1, s2)
                .map(new ApiClient.ResponseUnwrapper< >())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<Object> inviteFriend(
            String phone, String friend) {
        // Builds the same map as searchByPhone.
        Map<String, String> map = RequestParams.phoneParams(phone, friend);
        return ApiClient.getInstance().getApi()
                .inviteFriend(map)
                .map(new ApiClient.ResponseUnwrapper<Object>())
                .compose(RxSchedulers.applySchedulers());
    }
}
