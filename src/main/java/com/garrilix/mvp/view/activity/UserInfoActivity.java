/*
 * Shows the user's profile (avatar, nickname, sex and area) and lets each be edited, starting from
 * a UserInfo passed in the launch intent. Each tap leads to a different path: the nickname editor
 * returns with request code 10013, the avatar goes through a permission request and then a photo
 * picker, sex uses a two-entry picker, and area asks the presenter for cities, which come back
 * through showCitySelectDialog. The presenter's success callbacks update the row text and the held
 * UserInfo, and post a UserUpDataEvent on the default EventBus. Every callback that touches views
 * first checks that the activity is not finishing or destroyed.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.ProvinceJsonBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.utils.DensityUtils;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.PhotoHelper;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ToolUtil;
import com.garrilix.utils.CircleTransform;
import com.garrilix.widget.BarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.DistancePicker;
import unnamed.DistancePickerBuilder;
import unnamed.OnOptionsSelectListener;
import unnamed.PermissionListener;
import unnamed.SelectImgDialog;
import unnamed.UserInfoContract;
import unnamed.UserInfoPresenter;

public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter, ApiServiceImpl>
        implements UserInfoContract.UserInfoView, View.OnClickListener, PermissionListener, PhotoHelper.PhotoCallback {
    private static final String TAG = "UserInfoActivity";

    private ImageView mUserAvatarIv;
    private BarView mUserNickBv;
    private BarView mUserSexBv;
    private BarView mUserAreaBv;
    /**
     * Profile taken from the intent; sex and area changes are written back into it, so later
     * picker comparisons see the new values.
     */
    private UserInfo mUserInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    public void showDialog(String msg) {
        showWaitDialogs(msg, true);
    }

    @Override
    public void hideDialog() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        if (!isFinishing() && !isDestroyed()) {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected String setTitle() {
        return "个人资料";
    }

    @Override
    protected void initView() {
        // On API 24 and above this installs a VM policy built with no detections enabled, which
        // replaces any VM-wide StrictMode checks for the whole process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        // May be null. The fields are then left blank, and the sex and city pickers compare
        // against no stored value.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("KEY_INTENT_USER_INFO");
        FrameLayout toolbar = findViewById(R.id.include_toolbar);
        toolbar.setBackgroundColor(Color.WHITE);

        FrameLayout userAvatarLay = findViewById(R.id.userAvatarLay);
        mUserAvatarIv = findViewById(R.id.userAvatarIv);

        mUserNickBv = findViewById(R.id.userNickBv);
        mUserSexBv = findViewById(R.id.userSexBv);
        mUserAreaBv = findViewById(R.id.userAreaBv);

        userAvatarLay.setOnClickListener(this);
        mUserNickBv.setOnClickListener(this);
        mUserSexBv.setOnClickListener(this);
        mUserAreaBv.setOnClickListener(this);

        if (mUserInfo != null) {
            // A signature built from the current time gives each load a new cache key, so Glide
            // fetches the picture again instead of reusing a cached avatar.
            RequestOptions requestOptions = new RequestOptions()
                    .signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(mUserInfo.getPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mUserAvatarIv);

            // A missing or empty nickname is replaced by the masked phone number and stored back
            // into mUserInfo, so the nickname-result fallback shows the same value.
            if (mUserInfo.getUname() == null || TextUtils.isEmpty(mUserInfo.getUname())) {
                mUserInfo.setUname(ToolUtil.maskPhone(mUserInfo.getPhone()));
            }
            mUserNickBv.setRightText(mUserInfo.getUname());
            mUserSexBv.setRightText(mUserInfo.getSex());
            // A null area is shown as empty text rather than passed to the bar.
            mUserAreaBv.setRightText(mUserInfo.getDizhi() == null ? "" : mUserInfo.getDizhi());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10013 together with the editor's result code 200 counts as a nickname
        // change; every other result, including a cancelled nickname edit, is handed to
        // PhotoHelper with this activity as the callback.
        if (requestCode == 10013 && resultCode == 200) {
            String nickName = data.getStringExtra("key_nick_name");
            // An empty returned name falls back to the current uname, so the row never goes blank.
            mUserNickBv.setRightText(TextUtils.isEmpty(nickName) ? mUserInfo.getUname() : nickName);
            //更新用户信息
            EventBus.getDefault().post(new UserUpDataEvent());
        } else {
            PhotoHelper.handleResult(requestCode, resultCode, data, this, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userAvatarLay:
                requestPermission();
                break;
            case R.id.userNickBv:
                Intent intent = new Intent(this, UserEditNickActivity.class);
                startActivityForResult(intent, 10013);
                break;
            case R.id.userSexBv:
                showSexSelectDialog();
                break;
            case R.id.userAreaBv:
                // The presenter loads the province and city lists and replies through
                // showCitySelectDialog.
                if (mPresenter != null) {
                    mPresenter.loadCities();
                }
                break;
        }
    }

    /**
     * Request code 10011 links this camera and storage request to the two callbacks below; only
     * that code opens the picture dialog or shows the no-permission toast.
     */
    public void requestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(10011, permissions, this);
    }

    @Override
    public void onPermissionFailure(int requestCode) {
        LogUtil.logDebug(TAG, "onPermissionFailure requestId==" + requestCode);
        if (requestCode == 10011) {
            ToastUtils.show("没有权限，无法更新头像！");
        }
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        LogUtil.logDebug(TAG, "onPermissionSuccess requestId==" + requestCode);
        if (requestCode == 10011) {
            showPictureDialog();
        }
    }

    /**
     * Created on first use and reused afterwards, so the listener is attached only once.
     */
    private SelectImgDialog mSelectImgDialog;

    private void showPictureDialog() {
        if (mSelectImgDialog == null) {
            mSelectImgDialog = new SelectImgDialog(this);
            mSelectImgDialog.setOnSelectListener(new SelectImgDialog.OnSelectListener() {
                @Override
                public void onSelectAlbum() {
                    PhotoHelper.openAlbum(UserInfoActivity.this);
                }

                @Override
                public void onSelectCamera() {
                    PhotoHelper.openCamera(UserInfoActivity.this);
                }
            });
        }

        mSelectImgDialog.show();
    }


    @Override
    public void handleCropResult(Uri result, int requestCode) {
        // The cropped image's uri goes to the presenter for upload; success comes back through
        // uploadAvatarSuccess.
        LogUtil.logDebug(TAG, "裁剪返回图片地址==" + result.getEncodedPath() + "--tag==" + requestCode);
        if (mPresenter != null) {
            mPresenter.uploadAvatar(result);
        }
    }

    @Override
    public void handleCropError(Intent data) {
        showMsg("选择图片失败！");
    }

    @Override
    public void uploadAvatarSuccess(Uri uri) {
        if (!isFinishing() && !isDestroyed()) {
            showMsg("头像更换成功！");
            //更新用户信息
            EventBus.getDefault().post(new UserUpDataEvent());

            if (mUserAvatarIv != null) {
                // The new avatar is loaded from the local uri, with a circle transform sized by
                // converting 30dp to pixels.
                int imageSize = DensityUtils.dpToPx(this, 30.0f);
                RequestOptions requestOptions = new RequestOptions().transform(new CircleTransform(imageSize));
                Glide.with(this).load(uri)
                        .apply(requestOptions)
                        .into(mUserAvatarIv);
            }
        }
    }

    @Override
    public void updateCitySuccess(String cityStr) {
        if (!isFinishing() && !isDestroyed()) {
            showMsg("地区修改成功！");
            //更新用户信息
            EventBus.getDefault().post(new UserUpDataEvent());
            // Keeps the held profile in sync, so picking the same city again sends no request.
            if (mUserInfo != null) {
                mUserInfo.setDizhi(cityStr);
            }
            if (mUserAreaBv != null) {
                mUserAreaBv.setRightText(cityStr);
            }
        }
    }

    @Override
    public void updateSexSuccess(String sex) {
        if (!isFinishing() && !isDestroyed()) {
            showMsg("性别修改成功！");
            //更新用户信息
            EventBus.getDefault().post(new UserUpDataEvent());
            if (mUserInfo != null) {
                mUserInfo.setSex(sex);
            }
            if (mUserSexBv != null) {
                mUserSexBv.setRightText(sex);
            }
        }
    }

    /**
     * Builds a picker where index 0 is 男 and index 1 is 女; 0 is preselected only when the stored
     * sex equals 男, so a null profile or any other value preselects 1.
     */
    private void showSexSelectDialog() {
        final List sexList = new ArrayList<>();
        String man = "男";
        String woman = "女";
        sexList.add(man);
        sexList.add(woman);
        DistancePicker pickerView = new DistancePickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectStr;
                // options1 is the index in sexList, so 0 gives 男 and 1 gives 女.
                selectStr = sexList.size() > 0 ? (String) sexList.get(options1) : "";
                // The update is sent only when the pick differs from the stored sex; with no
                // profile the comparison is against null, so any pick is sent.
                if (mPresenter != null && !selectStr.equals(mUserInfo == null ? null : mUserInfo.getSex())) {
                    mPresenter.updateSex(selectStr);
                }
            }
        }).setTitleText("性别选择")
                .setSelectOptions(mUserInfo != null && man.equals(mUserInfo.getSex()) ? 0 : 1)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pickerView.setPicker(sexList);
        pickerView.show();
    }

    /**
     * cities runs parallel to provinces: entry i holds the second-level names for
     * province i.
     */
    @Override
    public void showCitySelectDialog(final List<ProvinceJsonBean> provinces, final ArrayList<ArrayList<String>> cities) {
        // The first wheel lists provinces and the second lists the entry of cities at the same
        // index, so option2 indexes into cities.get(options1).
        DistancePicker pickerView = new DistancePickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View options2View) {
                //返回的分别是三个级别的选中位置
                String selectStr;
                // An empty province list yields an empty name instead of an index error.
                String provinceName = provinces.size() > 0 ?
                        provinces.get(options1).getPickerViewText() : "";

                // A province whose city list is empty contributes only its own name.
                String cityName = cities.size() > 0
                        && cities.get(options1).size() > 0 ?
                        cities.get(options1).get(option2) : "";
                // The names are joined with no separator, for example province "P" and city "C"
                // give "PC", and this string is compared with the stored area before updateArea is
                // called.
                selectStr = provinceName + cityName;
                if (mPresenter != null && !selectStr.equals(mUserInfo == null ? null : mUserInfo.getDizhi())) {
                    mPresenter.updateArea(selectStr);
                }
            }
        }).setTitleText("城市选择")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pickerView.setPicker(provinces, cities);
        pickerView.show();
    }
}
