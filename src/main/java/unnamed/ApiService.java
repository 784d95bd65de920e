/*
 * Each call returns an RxJava Observable of its result. Calls typed Observable<Object> give
 * callers no typed body, only a value or an error to react to. Most calls take the user's uid, and
 * the message, friend invite, sex and name calls also take a productId.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.PayOrderBean;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.mvp.data.bean.UserSettingPage;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 用户、登录、设置、消息、分享和支付页面的数据模型（实现见ApiServiceImpl）
 */
public interface ApiService extends BaseModel {
    Observable<UserInfo> fetchUserInfo(String productId, String uid);

    /**
     * Takes only the phone number, no uid.
     */
    Observable<Object> sendCode(String phone);

    Observable<ShareBean> fetchShareInfo(String uid);

    Observable<List<UserPayBean>> fetchPayRecords(String uid);

    Observable<Object> clearUser(String uid);

    Observable<UserSettingPage> fetchSettingPage(String uid);

    Observable<UserInfo> umengLogin(String token, String fid, String deviceToken);

    Observable<Object> updateAddress(String phone, String uid, String address);

    Observable<FriendAdd> searchByPhone(String uid, String phone);

    Observable<Object> fetchMessages(String productId, String uid);

    /**
     * status is sent as the given string.
     */
    Observable<Object> respondFriendInvite(String productId, String uid, String fid, String status);

    Observable<UserInfo> loginWithCode(String phone, String code, String fid, String deviceToken);

    Observable<Object> fetchMePageConfig(String uid);

    Observable<PayOrderBean> createPayOrder(String uid, String payType, String payPackageId);

    /**
     * Text parts come in a map keyed by part name, together with one multipart part for the file.
     */
    Observable<Object> uploadFile(Map<String, RequestBody> params, MultipartBody.Part file);

    Observable<Object> updateSex(String productId, String uid, String sex);

    Observable<Object> updateUname(String productId, String uid, String uname);

    Observable<Object> inviteFriend(String uid, String phone);
}
