/*
 * Splash screen that starts loading through SplashPresenter, handing it the ad container, bottom
 * layout and circular timer view, then routes the user onward once loading ends or is skipped. On
 * M and above the presenter is asked to check permissions first, and the permission result either
 * starts loading (request code 1000 with every permission granted) or routes onward at once.
 * Routing is also started by a CloseHomeSplashEvent received through EventBus, which is registered
 * at the end of onCreate and unregistered in onDestroy. startHomeActivity picks the next screen
 * from the stored uid and guide flag and then finishes this activity.
 */
package com.garrilix.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.location.R;
import com.garrilix.mvp.view.CircleTimerView;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.StatusBarUtil;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CloseHomeSplashEvent;
import unnamed.SplashPresenter;

public class HomeSplashActivity extends BaseFragmentActivity {

    private RelativeLayout mBottomLay;
    private SplashPresenter mSplashPresenter;
    private FrameLayout mSplashContainer;
    private CircleTimerView mCircleTimerView;
    private ImageView mStatusBar;
    /**
     * Value of the KEY_FID extra, null when the extra is absent; forwarded unchanged to whichever
     * screen startHomeActivity opens.
     */
    private String mFid;
    private Context mContext;

    private void getAppConfig() {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).t().i(true).f("#ffffff").g("#ffffff").i();
    }

    /**
     * Returns false at the first denied result. An empty array has no denied entry and so counts
     * as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void startHomeActivity() {
        // Once finish() has run, isFinishing() is true, so a second trigger, such as the event
        // arriving after a permission result, returns here instead of opening the next screen
        // twice.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Defaults to true when the key was never stored, so a user with no uid sees the guide
        // first.
        boolean isShowGuide = Hawk.get("KEY_SHOW_GUIDE", true);
        // A non-empty uid goes to HomeActivity with CLEAR_TOP. With no uid, the guide flag chooses
        // between the guide and the login screen.
        if (!TextUtils.isEmpty(UidManager.getInstance().getUid())) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("KEY_FID", mFid);
            intent.putExtra("startApp", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            if (isShowGuide) {
                startActivity(new Intent(this, GuideActivity.class).putExtra("KEY_FID", mFid));
            } else {
                startActivity(new Intent(this, UmengLoginActivity.class).putExtra("KEY_FID", mFid));
            }
        }
        finish();
        // Called right after finish() so the fade animations replace the default transition out of
        // the splash.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, so startActivity
     * and finish run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHomeSplashEvent(CloseHomeSplashEvent event) {
        if (event != null) {
            startHomeActivity();
            LogUtil.logInfo("HomeActivity", "onCloseHomeSplashEvent");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as the platform requires; requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_splash);
        if (getIntent() != null) {
            mFid = getIntent().getStringExtra("KEY_FID");
        }
        LogUtil.logError("JLHomeSplashActivity", "mFid = " + mFid);
        mContext = this;
        mStatusBar = findViewById(R.id.status_bar);
        mBottomLay = findViewById(R.id.bottom_lay);
        mSplashContainer = findViewById(R.id.ad_splash_content);
        mCircleTimerView = findViewById(R.id.circleTimerView);
        mSplashPresenter = new SplashPresenter(this, mSplashContainer, mBottomLay, mCircleTimerView);
        getAppConfig();

        // Runtime permissions exist only from M, so older versions start loading at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSplashPresenter.checkPermissionAndLoad();
        } else {
            mSplashPresenter.startLoad();
        }

        int height = StatusBarUtil.getStatusBarHeight(this);
        // The measured height is applied only when it lies between 1 and 149 px. For example, 72
        // resizes the placeholder view, while 0 or 200 leaves the layout's own height.
        if (height > 0 && height < 150) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBar
                    .getLayoutParams();
            if (params != null) {
                params.height = height;
                mStatusBar.setLayoutParams(params);
                LogUtil.logError("JLHomeSplashActivity", "StatusBarUtil height = " + height);
            }
        }

        // Paired with unregister in onDestroy; until then EventBus holds this activity as a
        // subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCircleTimerView != null) {
            mCircleTimerView.cancelAnim();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user on the splash until it routes onward by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code, or any denied permission, skips loading and routes onward at
        // once.
        if (requestCode == 1000 && hasAllPermissionsGranted(grantResults)) {
            mSplashPresenter.startLoad();
        } else {
            startHomeActivity();
        }
    }

    @Override
    protected void onResume() {
        if (mSplashPresenter != null) {
            mSplashPresenter.onResume();
        }
        if (null != mCircleTimerView) {
            // The timer view is hidden on every resume, after the presenter's onResume has run.
            mCircleTimerView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSplashPresenter != null) {
            // Runs after super.onStop, each time the activity leaves the foreground.
            mSplashPresenter.markFinished();
        }
    }
}
