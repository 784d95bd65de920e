/*
 * Runs the user settings screen: the presenter is asked for a list of setting rows, and each row's
 * click is routed by the URL it carries to an in-app task, an update check, the account-deletion
 * flow or a web page. A separate logout text clears the stored uid and opens the login activity.
 * Account deletion uses two timed dialogs. The deletion dialog's confirm button unlocks after a
 * countdown and asks the presenter to delete the account. When the presenter reports success
 * through clearUserDataSuccess, local uid, channel and cached messages are wiped, and an exit
 * dialog, whose button also waits out a countdown, calls ActivityStack.finishAll. The update check
 * first asks for storage write permission on Android 6.0 and later, with request code 10022
 * matched in the permission callbacks.
 */
package com.garrilix.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.activity.WebViewActivity;
import com.garrilix.base.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.base.ActivityStack;
import com.garrilix.dispatch.DispatchActivity;
import com.garrilix.dispatch.DispatchConstants;
import com.garrilix.dispatch.DispatchTaskParser;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.UserSettingItem;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.UidManager;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.ChannelManager;
import com.garrilix.utils.LogUtil;
import com.garrilix.widget.BarView;

import java.util.List;

import unnamed.UserSettingContract;
import unnamed.CommonDialog;
import unnamed.UserSettingPresenter;
import unnamed.ApiServiceImpl;
import unnamed.MessageCache;
import unnamed.DelayUtils;
import unnamed.NamedRunnable;
import unnamed.PermissionListener;
import unnamed.AppUpdatePresenter;
import unnamed.BaseMvpActivity;

/**
 * Serves as the contract view the presenter reports to (page list, messages, wait dialog, deletion
 * success) and as its own click and permission listener; model and presenter come from createModel
 * and createPresenter.
 */
public class UserSettingActivity extends BaseMvpActivity<UserSettingPresenter, ApiServiceImpl> implements View.OnClickListener, UserSettingContract.View, PermissionListener {

    private RecyclerView mRecyclerView;
    private CommonRecyclerAdapter mAdapter;
    private TextView mLogoutTv;
    /**
     * Holds the account-deletion dialog so that showExitDialog can dismiss it before opening the
     * exit dialog.
     */
    private CommonDialog mDialog;
    private AppUpdatePresenter mUpdatePresenter;
    private MessageCache mMessageCache;
    /**
     * Confirm button of the newest account-deletion dialog; countdown runnables compare against it
     * by identity to tell whether their dialog is still current.
     */
    private View mRightBtn;
    /**
     * Seconds left in the deletion countdown, set to 5 by showDestroyAccountDialog and decremented
     * once per posted tick until it drops below zero.
     */
    private int timeCount;

    @Override
    protected String setTitle() {
        return "设置";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initView() {
        FrameLayout toolbarInclude = findViewById(R.id.include_toolbar);
        toolbarInclude.setBackgroundColor(Color.WHITE);

        mRecyclerView = findViewById(R.id.recyclerView);
        mLogoutTv = findViewById(R.id.logoutTv);
        mLogoutTv.setOnClickListener(this);

        // Closed in onDestroy; clearUserDataSuccess also uses it to delete all cached messages.
        mMessageCache = new MessageCache(this);

        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Only starts the load; the rows are expected back through showPageList, which also
        // reveals the logout text.
        if (null != mPresenter) {
            mPresenter.loadPageList();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.logoutTv) {
            showLogoutDialog();
        }
    }

    /**
     * 页面销毁记得掉这个
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMessageCache != null) {
            mMessageCache.close();
        }
    }

    private void initUpdateApp() {
        // Created lazily and kept, so repeated update taps reuse one presenter and
        // onPermissionSuccess can reach it after the permission round trip.
        if (mUpdatePresenter == null) {
            mUpdatePresenter = new AppUpdatePresenter(this);
        }
        LogUtil.logInfo("AppUpdatePresenter", "initUpdateApp ------ ");
        // On Android 6.0 and later without storage write permission the check is deferred: the
        // request uses code 10022, onPermissionSuccess resumes with checkUpdate, and
        // onPermissionFailure only shows a message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(10022,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    this);
        } else {
            mUpdatePresenter.checkUpdate();
        }
    }

    /**
     * Re-posts itself every second while timeCount >= 0. Starting from 5, posts run at 5, 4, 3, 2,
     * 1 and 0, so the button is enabled about 6 seconds after the dialog shows. A chain stops once
     * a newer dialog has replaced its button.
     */
    private void showCountDown() {
        final View button = mRightBtn;
        if (timeCount >= 0) {
            DelayUtils.postDelayed(new NamedRunnable() {
                @Override
                public void run() {
                    if (button != mRightBtn) {
                        return;
                    }
                    timeCount--;
                    showCountDown();
                }
            }, 1000);
        } else {
            if (mRightBtn != null) {
                mRightBtn.setEnabled(true);
            }
        }
    }

    private void showDestroyAccountDialog() {
        mDialog = new CommonDialog(this, true);
        mDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_destroy_account, null);

        Button leftBtn = view.findViewById(R.id.leftBtn);
        mRightBtn = view.findViewById(R.id.rightBtn);
        // Confirm stays disabled until showCountDown finishes; resetting timeCount to 5 before
        // starting the chain makes each new dialog wait the full countdown.
        mRightBtn.setEnabled(false);

        timeCount = 5;
        showCountDown();

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is only requested here; the local cleanup and exit dialog follow when
                // the presenter calls clearUserDataSuccess.
                destroyAccount();
                mDialog.dismiss();
                EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_destruction");
            }
        });
        mDialog.setCustomView(view);
        mDialog.show();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_show_destruction_dialog");
    }

    private void destroyAccount() {
        if (null != mPresenter) {
            mPresenter.destroyAccount();
        }
    }

    /**
     * Countdown for the exit dialog's button, run like timeCount: from 5, the ticks at 5 down to 0
     * each wait one second, and at -1 the button is enabled.
     */
    private int timeCountExit;
    private View mExitBtn;

    private void showExitCountDown() {
        if (timeCountExit >= 0) {
            DelayUtils.postDelayed(new NamedRunnable() {
                @Override
                public void run() {
                    timeCountExit--;
                    showExitCountDown();
                }
            }, 1000);
        } else {
            if (mExitBtn != null) {
                mExitBtn.setEnabled(true);
            }
        }
    }

    private void showExitDialog() {
        // Closes the deletion dialog if it is still open, so only the exit dialog remains.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        CommonDialog exitDialog = new CommonDialog(this,false);
        // Tapping outside does not close it, and its exit button starts disabled, so the user must
        // wait out the countdown before leaving.
        exitDialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(this, R.layout.dialog_destroy_account_exit, null);
        mExitBtn = view.findViewById(R.id.exitBtn);
        mExitBtn.setEnabled(false);
        timeCountExit = 5;
        showExitCountDown();
        mExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Closes the activities tracked by ActivityStack instead of returning to this
                // screen.
                ActivityStack.getInstance().finishAll();
            }
        });
        exitDialog.setCustomView(view);
        exitDialog.show();
    }

    private void showLogoutDialog() {
        // Kept local rather than in mDialog, so showExitDialog never dismisses it.
        CommonDialog dialog = new CommonDialog(this, true);
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_logout, null);
        Button leftBtn = view.findViewById(R.id.leftBtn);
        Button rightBtn = view.findViewById(R.id.rightBtn);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored uid first, so the login activity started below opens without
                // it; finishAll closes the tracked activities before that start.
                UidManager.getInstance().clearUid();
                ActivityStack.getInstance().finishAll();
                UserSettingActivity.this.startActivity(new Intent(UserSettingActivity.this,
                        UmengLoginActivity.class));
                dialog.dismiss();
                EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_login_out");
            }
        });
        dialog.setCustomView(view);
        dialog.show();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_show_login_out_dialog");
    }

    @Override
    public void onPermissionSuccess(int permissionCode) {
        // 10022 is the code initUpdateApp uses, so grants for other requests are ignored here.
        if (permissionCode == 10022) {
            if (mUpdatePresenter != null) {
                mUpdatePresenter.checkUpdate();
            }
        }
    }

    @Override
    public void onPermissionFailure(int permissionCode) {
        if (permissionCode == 10022) {
            // A refusal ends the update attempt with a message; the check is not retried until the
            // row is tapped again.
            showMsg("无读取内存权限，无法更新APP");
        }
    }

    /**
     * 是否显示启动页，如果显示，则跳转启动页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning to this screen can route to WelcomeActivity again.
        if (AppApplication.shouldShowSplash()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected UserSettingPresenter createPresenter() {
        return new UserSettingPresenter();
    }

    @Override
    public void showPageList(List<UserSettingItem> list) {
        // Drops results that arrive after the activity is finishing or destroyed, since the load
        // can complete late.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The adapter is built once with its row binding; later lists only replace the data via
        // replaceAll.
        if (null == mAdapter) {
            mAdapter = new CommonRecyclerAdapter<UserSettingItem>(this, R.layout.item_user_setting, list) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, final UserSettingItem item, int position) {
                    BarView barView = helper.getView(R.id.userSettingBv);
                    barView.setLeftText(item.getText());
                    barView.setLine(item.isLine());
                    barView.setRightTextColor(UserSettingActivity.this.getResources().getColor(R.color.red_light));
                    // A row with a notice shows it as red right-hand text, while an empty or null
                    // notice shows nothing; for the upgrade row a non-empty notice also decides
                    // whether a tap starts the update.
                    barView.setRightText(TextUtils.isEmpty(item.getNotice()) ? "" : item.getNotice());
                    barView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = item.getUrl();
                            // Rows whose URL holds a virtual task are dispatched in-app by task
                            // name; any other URL opens in WebViewActivity with the row text as
                            // title.
                            if (DispatchTaskParser.containsVirtual(url)) {
                                String task = DispatchTaskParser.parseTaskName(url);
                                if (DispatchConstants.APP_UPGRADE.equals(task)) {
                                    // An empty notice means no newer version was reported, so only
                                    // a toast is shown; the tap is counted either way.
                                    if (!TextUtils.isEmpty(item.getNotice())) {
                                        initUpdateApp();
                                    } else {
                                        ToastUtils.show("没有新版本");
                                    }
                                    EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_setting_app_update");
                                } else if (DispatchConstants.CLEAR_USER.equals(task)) {
                                    showDestroyAccountDialog();
                                } else {
                                    // Every other task name is forwarded to DispatchActivity along
                                    // with the row's notice as a string.
                                    DispatchActivity.start(context, task, "" + item.getNotice());
                                }
                            } else {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", url);
                                bundle.putString("Title", item.getText());
                                bundle.putBoolean("showHead", true);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                }

            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(list);
        }
        // The logout text appears only once a list has been shown, including an empty one.
        mLogoutTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(String tip) {
        showWaitDialogs(tip, true);
    }

    @Override
    public void hideDialog() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        // Toasts are dropped once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ToastUtils.show(msg);
    }

    @Override
    public void clearUserDataSuccess() {
        // Clears uid, channel and cached messages, then forces the exit dialog. The data is
        // cleared also when the user has left the screen, as the account is gone.
        UidManager.getInstance().clearUid();
        ChannelManager.getInstance().clearChannel();
        if (null != mMessageCache) {
            mMessageCache.deleteAll();
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showExitDialog();
    }
}
