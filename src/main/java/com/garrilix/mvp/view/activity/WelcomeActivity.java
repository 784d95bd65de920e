/*
 * Runs the launch screen: it reads an optional fid query parameter from the launching URI, asks
 * for location, phone-state and storage permissions, then requests app configuration and moves on
 * to HomeSplashActivity, passing fid as KEY_FID. On Android 6.0 and later an explanatory dialog
 * comes first when any location permission is missing, and both its buttons lead to the system
 * request. Granting or refusing leads to the same next step, getAppConfig, which arms a one-second
 * timer on a WeakHandler; when it fires, handleMsg jumps forward unless mHasJump shows the jump
 * already happened.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.AppApplication;
import com.garrilix.location.R;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import unnamed.WelcomeModel;
import unnamed.WelcomePresenter;
import unnamed.PermissionDialog;
import unnamed.ConfirmListener;
import unnamed.PermissionListener;
import unnamed.WeakHandler;
import unnamed.DataLoader;
import unnamed.BaseMvpActivity;

public class WelcomeActivity extends BaseMvpActivity<WelcomePresenter, WelcomeModel> implements
        DataLoader.LoadCallback, PermissionListener, WeakHandler.HandleMsgCallback {


    private PermissionDialog mPositionOpenDialog;
    private String mFid;
    private WeakHandler mHandler;
    /**
     * Delay in milliseconds before handleMsg forces the jump; MSG_GO_SPLASH shares the value 1000
     * but is only a message code.
     */
    private final int TIME_OUT = 1000;
    private final int MSG_GO_SPLASH = 1000;
    /**
     * Set by startActivity so a later timeout message does not start HomeSplashActivity a second
     * time.
     */
    private boolean mHasJump;
    private String TAG = "JLWelcomeActivity";


    @Override
    protected String setTitle() {
        return "";
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    protected void initView() {

        // fid comes from the launching URI's query, e.g. a URI ending in ?fid=abc gives abc; it
        // stays null when there is no data or no such parameter.
        Uri data = getIntent().getData();
        if (data != null) {
            mFid = data.getQueryParameter("fid");
            Log.e(TAG, "fid: " + mFid);
        }

        initImmersionBar();

        // Runtime permissions exist only from Android 6.0, so below it the permission step is
        // skipped and config loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openPositionDialog();
        } else {
            //APP配置信息
            getAppConfig();
        }
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_welcome");

    }

    private void getAppConfig() {
        mHandler = new WeakHandler(this);
        // The timeout is armed before the config request, so the screen moves on after one second
        // even if loading never completes.
        mHandler.sendEmptyMessageDelayed(MSG_GO_SPLASH, TIME_OUT);
        if (null != mPresenter) {
            mPresenter.loadAppConfig();
        }
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).m(false).h(false).i(true).f("#ffffff").g("#ffffff").i();
    }


    /**
     * 打开权限申请框
     */
    private void openPositionDialog() {
        // Because && binds tighter than ||, background location counts only on Android 10 and
        // later, while missing fine or coarse location on any version also shows the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (mPositionOpenDialog == null) {
                mPositionOpenDialog = new PermissionDialog(this, new ConfirmListener() {
                    @Override
                    public void onSubmit() {
                        // Submit and cancel both go on to the system request, so the dialog only
                        // explains and cannot skip it.
                        requestPermission();
                        mPositionOpenDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        requestPermission();
                        mPositionOpenDialog.dismiss();
                    }
                });
            }
            mPositionOpenDialog.show();
        } else {
            // With all location permissions held, requestPermission still checks phone state and
            // storage, and goes straight to getAppConfig if nothing is missing.
            requestPermission();
        }
    }

    /**
     * The outcome is ignored: grant and refusal both continue to getAppConfig, whatever
     * permissionCode is.
     */
    @Override
    public void onPermissionSuccess(int permissionCode) {
        LogUtil.logDebug(TAG, "onPermissionSuccess");
        getAppConfig();
    }

    @Override
    public void onPermissionFailure(int permissionCode) {
        LogUtil.logDebug(TAG, "onPermissionFailure");
        getAppConfig();
    }

    /**
     * Collects only permissions not yet granted; on Android 10 and later background location is
     * included.
     */
    public void requestPermission() {
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionsList.size() == 0) {
            getAppConfig();
        } else {
            String[] permissions = new String[permissionsList.size()];
            permissionsList.toArray(permissions);
            requestPermission(10000, permissions, this);
        }
    }


    /**
     * Private overload, distinct from Activity.startActivity(Intent); it does nothing once the
     * activity is finishing or destroyed, leaving mHasJump false.
     */
    private void startActivity() {
        if (!isFinishing() && !isDestroyed()) {
            mHasJump = true;
            startActivity(new Intent(this, HomeSplashActivity.class).putExtra("KEY_FID", mFid));
            finish();
            // Called right after finish so the fade animations replace the default transition.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }


    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFailed(int error) {

    }

    @Override
    protected WelcomeModel createModel() {
        return new WelcomeModel();
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_SPLASH) {
            // mHasJump blocks a second jump.
            if (!mHasJump) {
                startActivity();
                LogUtil.logDebug(TAG, "获取配置信息超时，跳到开屏页面");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending timeout so handleMsg cannot run after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
