/*
 * Declares the app server's HTTP endpoints for Retrofit, which generates the implementation at
 * runtime. Every method is a POST whose path is resolved against the base URL of the Retrofit
 * instance that creates the service. Most methods send a caller-built map of form fields. Six name
 * each form field as its own parameter, and uploadAvatar sends a multipart body. Each call returns
 * an RxJava Observable that emits the response converted to a QdResponse wrapper, its data typed
 * per endpoint or left as Object. Nothing is sent until the Observable is subscribed, for example
 * with HttpSubscriber, which turns failures into HttpErrorException codes.
 */
package com.garrilix.network;

import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.LocationBean;
import com.garrilix.mvp.data.bean.PayOrderBean;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.TraceData;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.mvp.data.bean.UserSettingPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;


/**
 * Interface that describes what HTTP requests can be made to the API.
 */
public interface ApiService {

    /**
     * 用户注册登陆
     * */
    @FormUrlEncoded
    @POST("Users/login")
    Observable<QdResponse<UserInfo>> login(@FieldMap Map<String,String> map);

    /**
     * 友盟注册登陆
     * */
    @FormUrlEncoded
    @POST("Users/umengLogin")
    Observable<QdResponse<UserInfo>> umengLogin(@FieldMap Map<String,String> map);

    /**
     * 发送验证码
     * */
    @FormUrlEncoded
    @POST("Users/sendCode")
    Observable<QdResponse<Object>> sendCode(@FieldMap Map<String,String> map);

    /**
     * Fields are named explicitly here rather than passed as a map, and Retrofit form-encodes each
     * value; a null argument to a Field parameter is left out of the body instead of being sent
     * empty.
     */
    @FormUrlEncoded
    @POST("Users/message")
    Observable<QdResponse<Object>> getMessages(@Field("chanpin_id") String productId,@Field("uid") String Uid);

    /**
     * Sends the same chanpin_id and uid pair as getMessages, but the reply's data is converted to
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("Users/info")
    Observable<QdResponse<UserInfo>> getUserInfo(@Field("chanpin_id") String productId, @Field("uid") String uid);

    /**
     * Adds a sex field to the chanpin_id and uid pair; the value goes out as the exact string
     * passed.
     */
    @FormUrlEncoded
    @POST("Users/updateSex")
    Observable<QdResponse<Object>> updateSex(@Field("chanpin_id") String productId,@Field("uid") String Uid,@Field("sex") String sex);

    /**
     * Uses the same explicit-field pattern, sending the new name in uname; the reply's data is
     * left as Object.
     */
    @FormUrlEncoded
    @POST("Users/updateUname")
    Observable<QdResponse<Object>> updateUname(@Field("chanpin_id") String productId,@Field("uid") String uid,@Field("uname") String uname);

    /**
     * Posts to Users/doFriendInvite with the other user's id in fid and the caller's answer in
     * status; each string is form-encoded as passed.
     */
    @FormUrlEncoded
    @POST("Users/doFriendInvite")
    Observable<QdResponse<Object>> respondFriendInvite(@Field("chanpin_id") String productId,
                                                   @Field("uid") String uid,
                                                   @Field("fid") String friendId,
                                                   @Field("status") String status);

    /**
     * Shares its path with updateFriendRemarkByMap. This form fixes four fields, while that one
     * sends whatever map the caller builds, so any change to the expected fields has to be made in
     * both.
     */
    @FormUrlEncoded
    @POST("Users/updateFriendRemark")
    Observable<QdResponse<Object>> updateFriendRemark(@Field("chanpin_id") String productId,
                                                   @Field("uid") String uid,
                                                   @Field("fid") String friendId,
                                                   @Field("remark") String remark);
    /**
     * 应用配置
     * */
    @FormUrlEncoded
    @POST("Index/appConfig")
    Observable<QdResponse<AppConfigBean>> getAppConfig(@FieldMap Map<String,String> map);


    /**
     * 分享的详细信息
     * */
    @FormUrlEncoded
    @POST("Users/share")
    Observable<QdResponse<ShareBean>> getShareInfo(@FieldMap Map<String,String> map);

    /**
     * 支付套餐
     * */
    @FormUrlEncoded
    @POST("Pay/payPackage")
    Observable<QdResponse<List<UserPayBean>>> getPayPackages(@FieldMap Map<String,String> map);

    /**
     * 生成支付订单
     * */
    @FormUrlEncoded
    @POST("Pay/unifiedorder")
    Observable<QdResponse<PayOrderBean>> unifiedOrder(@FieldMap Map<String,String> map);

    /**
     * 通过手机号查找用户
     * */
    @FormUrlEncoded
    @POST("Users/searchPhone")
    Observable<QdResponse<FriendAdd>> searchByPhone(@FieldMap Map<String,String> map);
    /**
     * 添加好友
     * */
    @FormUrlEncoded
    @POST("Users/inviteFriend")
    Observable<QdResponse<Object>> inviteFriend(@FieldMap Map<String,String> map);

    /**
     * 用户设置页配置
     * */
    @FormUrlEncoded
    @POST("Index/userSetPage")
    Observable<QdResponse<UserSettingPage>> getUserSettingPage(@FieldMap Map<String,String> map);

    /**
     * 微信邀请
     * */
    @FormUrlEncoded
    @POST("Users/wxInvite")
    Observable<QdResponse<Object>> inviteByWeChat(@FieldMap Map<String,String> map);

    /**
     * 好友列表
     * */
    @FormUrlEncoded
    @POST("Users/friend")
    Observable<QdResponse<List<FriendInfo>>> getFriends(@FieldMap Map<String,String> map);

    /**
     * 好友个人数据
     * */
    @FormUrlEncoded
    @POST("Users/friendData")
    Observable<QdResponse<FriendInfo>> getFriendData(@FieldMap Map<String,String> map);

    /**
     * 好友轨迹
     * */
    @FormUrlEncoded
    @POST("Users/friendTrajectory")
    Observable<QdResponse<List<TraceData>>> getFriendTrajectory(@FieldMap Map<String,String> map);

    /**
     * 用户轨迹
     * */
    @FormUrlEncoded
    @POST("Users/trajectory")
    Observable<QdResponse<List<TraceData>>> getTrajectory(@FieldMap Map<String,String> map);

    /**
     * 添加亲人或者联系人
     * */
    @FormUrlEncoded
    @POST("Contact/add")
    Observable<QdResponse<Object>> addContact(@FieldMap Map<String,String> map);

    /**
     * 修改亲人或者联系人信息
     * */
    @FormUrlEncoded
    @POST("Contact/edit")
    Observable<QdResponse<Object>> editContact(@FieldMap Map<String,String> map);

    /**
     * 删除亲人或者联系人
     * */
    @FormUrlEncoded
    @POST("Contact/delete")
    Observable<QdResponse<Object>> deleteContact(@FieldMap Map<String,String> map);

    /**
     * 亲人联系人列表
     * */
    @FormUrlEncoded
    @POST("Contact/getList")
    Observable<QdResponse<List<ContactBean>>> getContactList(@FieldMap Map<String,String> map);

    /**
     * Users/clearUser takes all its fields from the caller's map and returns untyped data.
     */
    @FormUrlEncoded
    @POST("Users/clearUser")
    Observable<QdResponse<Object>> clearUser(@FieldMap Map<String,String> map);

    /**
     * 联系人求助
     * */
    @FormUrlEncoded
    @POST("Contact/help")
    Observable<QdResponse<Object>> requestContactHelp(@FieldMap Map<String,String> map);

    /**
     * 我的页所有配置项
     * */
    @FormUrlEncoded
    @POST("Index/mePageConfig")
    Observable<QdResponse<Object>> getMePageConfig(@FieldMap Map<String,String> map);

    /**
     * 删除好友
     * */
    @FormUrlEncoded
    @POST("Users/removeFriend")
    Observable<QdResponse<Object>> removeFriend(@FieldMap Map<String,String> map);

    /**
     * 修改备注
     * */
    @FormUrlEncoded
    @POST("Users/updateFriendRemark")
    Observable<QdResponse<Object>> updateFriendRemarkByMap(@FieldMap Map<String,String> map);

    /**
     * 更新位置
     * */
    @FormUrlEncoded
    @POST("Users/updateLocation")
    Observable<QdResponse<Object>> updateLocation(@FieldMap Map<String,String> map);

    /**
     * 新增常停留
     * */
    @FormUrlEncoded
    @POST("Users/ofenStay")
    Observable<QdResponse<Object>> addOftenStay(@FieldMap Map<String,String> map);

    /**
     * 常停留列表
     * */
    @FormUrlEncoded
    @POST("Users/getOfenStayList")
    Observable<QdResponse<List<LocationBean>>> getOftenStayList(@FieldMap Map<String,String> map);

    /**
     * 编辑常停留
     * */
    @FormUrlEncoded
    @POST("Users/editOfenStay")
    Observable<QdResponse<Object>> editOftenStay(@FieldMap Map<String,String> map);

    /**
     * 删除常停留
     * */
    @FormUrlEncoded
    @POST("Users/delOfenStay")
    Observable<QdResponse<Object>> deleteOftenStay(@FieldMap Map<String,String> map);

    /**
     * 更新地址
     * */
    @FormUrlEncoded
    @POST("Users/updateAddress")
    Observable<QdResponse<Object>> updateAddress(@FieldMap Map<String,String> map);

    /**
     * 电子围栏
     * */
    @FormUrlEncoded
    @POST("Users/fence")
    Observable<QdResponse<Object>> getFence(@FieldMap Map<String,String> map);

    /**
     * 删除电子围栏
     * */
    @FormUrlEncoded
    @POST("Users/delFence")
    Observable<QdResponse<Object>> deleteFence(@FieldMap Map<String,String> map);

    /**
     * 附近的人
     * */
    @FormUrlEncoded
    @POST("Users/near")
    Observable<QdResponse<Object>> getNearUsers(@FieldMap Map<String,String> map);

    /**
     * Uses a multipart body rather than form encoding, because Retrofit rejects a method that
     * carries both. Each params entry becomes a part named by its key, with its content type taken
     * from the RequestBody. file must be a MultipartBody.Part that already carries its own
     * form-data name and filename.
     */
    @Multipart
    @POST("Users/uploadAvatar")
    Observable<QdResponse<Object>> uploadAvatar(@PartMap Map<String,RequestBody> params,@Part MultipartBody.Part file);

}
