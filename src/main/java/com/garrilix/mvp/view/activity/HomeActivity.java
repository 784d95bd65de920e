/*
 * Main screen that hosts HomeMapFragment for the id in the "KEY_FID" extra. onCreate keeps the
 * screen on, starts the account sync, job and foreground service, and schedules an update check
 * two seconds later. On Android M and later, the check first needs write-storage permission; the
 * permission result with code 1000 resumes the check once it is granted. onStop sets
 * mShowUpdateDialog, and onResume then repeats the check while the update presenter's
 * shouldShowDialog is set. onResume also opens WelcomeActivity when
 * AppApplication.shouldShowSplash() is true, unless this launch carried the "startApp" extra.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.garrilix.base.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.keep.account.AccountSyncHelper;
import com.garrilix.keep.service.ForegroundService;
import com.garrilix.keep.service.JlJobService;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;
import com.garrilix.location.R;

import unnamed.AppUpdatePresenter;
import unnamed.DelayUtils;
import unnamed.HomeMapFragment;
import unnamed.NamedRunnable;

public class HomeActivity extends BaseFragmentActivity {
    private String mFid;
    private AppUpdatePresenter mUpdatePresenter;
    /**
     * Set only in onStop and never cleared, so once the screen has stopped, every later resume can
     * repeat the update check.
     */
    private boolean mShowUpdateDialog;
    private HomeMapFragment mMainFragment;
    private String TAG = "JLHomeActivity";
    /**
     * True only for the launch that carried "startApp"; onResume clears it after its first check.
     */
    private boolean isStartApp;

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_fragment);

        Intent intent = getIntent();
        if (intent != null) {
            mFid = intent.getStringExtra("KEY_FID");
            isStartApp = intent.getBooleanExtra("startApp", false);
        }
        disableTouchFinish = true;

        initFragment();
        keepAlive();
        startUpdateApp();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_main");
    }

    private void startUpdateApp() {
        // Waits 2000 ms so the update check does not run while the first screen is being built.
        DelayUtils.postDelayed(new NamedRunnable() {
            @Override
            public void run() {
                // Skipped when the screen was destroyed within the two seconds.
                if (!isDestroyed()) {
                    initUpdateApp();
                }
            }
        }, 2000);
    }

    private void initUpdateApp() {
        LogUtil.i("AppUpdatePresenter", "initUpdateApp ");
        if (mUpdatePresenter == null) {
            mUpdatePresenter = new AppUpdatePresenter(this);
        }
        // Below Android M the permission is granted at install, so the check runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
            } else {
                mUpdatePresenter.checkUpdate();
            }
        } else {
            mUpdatePresenter.checkUpdate();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
    }

    /**
     * 保活
     */
    private void keepAlive() {
        // A failure in any step is caught and logged, so onCreate continues; for example, if
        // addAccount throws, the job and service are not started.
        try {
            addAccount();
            jobScheduler();
            startService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new fragment with the current mFid on each call and replaces whatever is in
     * R.id.content.
     */
    private void initFragment() {
        mMainFragment = new HomeMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_FID", mFid);
        mMainFragment.setArguments(bundle);
        replaceFragment(mMainFragment, R.id.content);
    }

    /**
     * An empty result array, such as a cancelled request, returns true here because the loop never
     * runs.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                if (hasAllPermissionsGranted(grantResults)) {
                    if (mUpdatePresenter != null) {
                        mUpdatePresenter.checkUpdate();
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mFid = intent.getStringExtra("KEY_FID");
            isStartApp = intent.getBooleanExtra("startApp", false);
        }
        // Rebuilds the map fragment only when the new intent carries a non-empty id; otherwise the
        // current fragment stays.
        if (!TextUtils.isEmpty(mFid)) {
            initFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "startApp" launch skips the welcome screen once, and the flag reset below makes
        // later resumes check again.
        if (AppApplication.shouldShowSplash() && !isStartApp) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        isStartApp = false;
        // Requires the presenter to exist, its shouldShowDialog to be set, and at least one
        // earlier onStop.
        if (mUpdatePresenter != null && mUpdatePresenter.shouldShowDialog && mShowUpdateDialog) {
            LogUtil.d(TAG, "onResume mUpdatePresenter");
            initUpdateApp();
        }
    }

    /**
     * JobService
     */
    private void jobScheduler() {
        JlJobService.scheduleJob(this);
    }

    private void addAccount() {
        AccountSyncHelper.addAccount(this);
        AccountSyncHelper.autoSyncAccount(this);
    }

    private void startService() {
        startService(new Intent(this, ForegroundService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mShowUpdateDialog = true;
        LogUtil.d(TAG, "onStop mUpdatePresenter");
    }
}
