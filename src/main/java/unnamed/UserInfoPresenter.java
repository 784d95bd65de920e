/*
 * Drives the user profile and user page screens. It loads provinces and cities from a bundled
 * asset for the area picker, sends sex, area and avatar updates through the model, and fetches
 * page config and share info through the view. The three update requests share submit, which shows
 * a progress dialog and registers the subscription. When the request ends, submit hides the dialog
 * and then either runs a success action or shows the error message. buildPageItems flattens the
 * user record and the page config JSON into one list of rows, reusing the single pageItems list.
 * The two cache methods store the user record and the page config in Hawk under fixed keys.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garrilix.base.AppApplication;
import com.garrilix.mvp.data.bean.ProvinceJsonBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPageDivider;
import com.garrilix.mvp.data.bean.UserPageTask;
import com.garrilix.mvp.data.bean.UserPageTaskItem;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.GsonUtil;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserInfoPresenter extends UserPageContract.BasePresenter {
    private Gson gson;
    /**
     * Package-visible and read by cacheUserInfo, but never assigned in this class, so it stays
     * null until other code in the package sets it.
     */
    UserInfo userInfo;
    /**
     * Rows built by buildPageItems; the same instance is cleared and refilled on each call, so a
     * list returned earlier changes with it.
     */
    private List<Object> pageItems;

    public UserInfoPresenter() {
        this.gson = new Gson();
        this.pageItems = new ArrayList<>();
    }

    /**
     * Profile screen: the view is attached by BaseMvpActivity like the user centre's.
     */
    public UserInfoPresenter(UserInfoContract.UserInfoView infoView) {
        this();
    }

    /**
     * Casts the generic view to the profile view interface; every profile callback in this class
     * goes through it.
     */
    private UserInfoContract.UserInfoView infoView() {
        return (UserInfoContract.UserInfoView) this.view;
    }

    /**
     * Provinces and their cities from the asset province.json, for the area picker.
     */
    public void loadCities() {
        // With no view to show the picker on, the asset is not read.
        if (this.view == null)
            return;
        try (InputStreamReader reader = new InputStreamReader(AppApplication.getAppContext().getAssets().open("province.json"), "UTF-8")) {
            List<ProvinceJsonBean> provinces = this.gson.fromJson(reader, new TypeToken<List<ProvinceJsonBean>>() {}.getType());
            // Parallel to provinces: entry i holds the city names of province i, and both lists go
            // to showCitySelectDialog together.
            ArrayList<ArrayList<String>> cities = new ArrayList<>();
            for (ProvinceJsonBean province : provinces) {
                ArrayList<String> names = new ArrayList<>();
                for (ProvinceJsonBean.City city : province.getCity())
                    names.add(city.getName());
                cities.add(names);
            }
            infoView().showCitySelectDialog(provinces, cities);
        } catch (Exception exception) {
            LogUtil.logError(tag, "loadCities " + exception);
            infoView().showMsg("城市数据加载失败");
        }
    }

    public void updateSex(final String sex) {
        // Without a model the call does nothing and no dialog appears; on success the view
        // receives the same sex value that was sent.
        if (this.model != null)
            submit(this.model.updateSex("10000", UidManager.getInstance().getUid(), sex), () -> infoView().updateSexSuccess(sex));
    }

    public void updateArea(final String area) {
        String uid = UidManager.getInstance().getUid();
        // The uid fills both of the first two arguments of updateAddress.
        if (this.model != null)
            submit(this.model.updateAddress(uid, uid, area), () -> infoView().updateCitySuccess(area));
    }

    /**
     * Sends the cropped image file (a file: uri) with uid and chanpin_id as multipart parts.
     */
    public void uploadAvatar(final Uri uri) {
        if (this.model == null)
            return;
        // uid and chanpin_id go as plain-text parts, and the image goes as a part named file
        // carrying the file's own name; the local path is taken straight from uri.getPath().
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestBody.create(text, UidManager.getInstance().getUid()));
        params.put("chanpin_id", RequestBody.create(text, "10000"));
        File file = new File(uri.getPath());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        submit(this.model.uploadFile(params, part), () -> infoView().uploadAvatarSuccess(uri));
    }

    private void submit(Observable<Object> request, final Runnable success) {
        // The dialog is shown before subscribing and is hidden by both the success and the error
        // callback.
        infoView().showDialog("正在提交...");
        request.subscribe(new HttpSubscriber<Object>(new ApiCallback<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(Object o) {
                // The view may have been cleared while the request was in flight; in that case
                // neither the dialog nor the success action is touched.
                if (view != null) {
                    infoView().hideDialog();
                    success.run();
                }
            }

            @Override
            public void onError(HttpErrorException e) {
                if (view != null) {
                    infoView().hideDialog();
                    infoView().showMsg(e.getMessage());
                }
            }
        }));
    }

    @Override
    public void init(Intent intent, Bundle bundle) {}

    @Override
    public void loadShareInfo() {
        // Requires both an attached view and a non-empty uid; otherwise there is no dialog and no
        // request.
        String uid = UidManager.getInstance().getUid();
        if (this.view != null && !TextUtils.isEmpty(uid)) {
            // The dialog goes through dialogHelper rather than the view, and the result of
            // requestShareInfo is handled by ShareInfoCallback, which receives this presenter.
            this.dialogHelper.showDialog("正在获取分享信息...");
            ((UserPageView)this.view).requestShareInfo(uid).subscribe(new HttpSubscriber(new ShareInfoCallback(this)));
        }
    }

    // Accessor for cachePageConfig, used from outside this class.
    static void cachePageConfigFor(UserInfoPresenter presenter, String config) {
        presenter.cachePageConfig(config);
    }

    @Override
    public void loadUserInfo(final boolean showDialog) {
        final String uid = UidManager.getInstance().getUid();
        if (this.view != null && !TextUtils.isEmpty(uid)) {
            // showDialog only decides whether a progress dialog appears, and the request is made
            // either way. Each page-config result goes to UserInfoFlatMapper, built with this
            // presenter and the uid, and the observable it returns is what UserPageInfoCallback
            // receives.
            if (showDialog)
                this.dialogHelper.showDialog("正在获取用户信息...");
            ((UserPageView)this.view).requestPageConfig("10000", uid).flatMap(new UserInfoFlatMapper(this, uid)).subscribe(new HttpSubscriber(new UserPageInfoCallback(this)));
        }
    }

    final void cacheUserInfo() {
        // Nothing is cached while no user record is held, and any copy cached earlier is left in
        // place.
        if (this.userInfo == null)
            return;
        try {
            // Serialisation errors are printed and swallowed, and an empty JSON string is not
            // stored.
            String json = GsonUtil.toPrettyJson(this.userInfo);
            if (!TextUtils.isEmpty(json))
                Hawk.put("KEY_CACHE_USER_INFO", json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Example: info is present and the config list holds a type 5 entry with three task items, a
     * type 6 entry and a type 3 entry. The result is [info, task, task, task, divider data]. The
     * first two task items get line true and the last gets false, and type 3 is skipped.
     */
    public List<Object> buildPageItems(UserInfo info, String pageConfig) {
        if (this.pageItems == null)
            this.pageItems = new ArrayList<Object>();
        this.pageItems.clear();
        if (info != null)
            this.pageItems.add(info);
        // With no config the list holds only the user record, or is empty if info is null.
        if (TextUtils.isEmpty(pageConfig))
            return this.pageItems;
        try {
            // Only the config's list field is used, read as a string holding a JSON array.
            pageConfig = (new JSONObject(pageConfig)).optString("list", "");
            // An absent or empty list field makes the method return null, not the pageItems
            // already holding info.
            if (TextUtils.isEmpty(pageConfig))
                return null;
            JsonArray jsonArray = (new JsonParser()).parse(pageConfig).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                // Entries without a type field are skipped. A non-object entry or a non-numeric
                // type throws, which ends the loop through the catch below.
                if (jsonObject != null && !jsonObject.isJsonNull())
                    if (jsonObject.get("type") != null) {
                        if (this.gson == null)
                            this.gson = new Gson();
                        int type = jsonObject.get("type").getAsInt();
                        LogUtil.logError("MeModel", "type = " + type);
                        // Only types 5 and 6 produce rows; every other type is logged and skipped.
                        if (type != 5) {
                            if (type == 6) {
                                UserPageDivider userPageDivider = this.gson.fromJson(jsonObject, UserPageDivider.class);
                                // The divider's data object, not the divider itself, becomes the
                                // row.
                                if (userPageDivider != null)
                                    this.pageItems.add(userPageDivider.getData());
                            }
                        } else {
                            UserPageTask userPageTask = this.gson.fromJson(jsonObject, UserPageTask.class);
                            if (userPageTask != null) {
                                List<UserPageTaskItem> list = userPageTask.getData().getList();
                                // Every item but the last is marked with line true, so a
                                // single-item list gets false.
                                for (int j = 0; j < list.size(); j++) {
                                    UserPageTaskItem userPageTaskItem = list.get(j);
                                    boolean hasLine = true;
                                    if (j == list.size() - 1)
                                        hasLine = false;
                                    userPageTaskItem.setLine(hasLine);
                                }
                                this.pageItems.addAll(list);
                            }
                        }
                    }
            }
        } catch (Exception exception) {
            // Rows added before the failing entry are kept and returned.
            exception.printStackTrace();
            return this.pageItems;
        }
        return this.pageItems;
    }

    private void cachePageConfig(String config) {
        // An empty config is not stored, so the previously cached value stays.
        if (!TextUtils.isEmpty(config))
            try {
                Hawk.put("KEY_CACHE_USER_PAGE_CONFIG", config);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }
}
