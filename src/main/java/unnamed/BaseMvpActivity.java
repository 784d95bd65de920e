/*
 * Base activity for MVP screens. onCreate inflates the layout from setLayoutId, finds the optional
 * toolbar, title and divider views, and builds presenter and model from overridable factories. It
 * attaches them when the activity is a BaseView, styles the status bar, runs initView and
 * registers the activity in ActivityStack. Rx subscriptions gather in one CompositeDisposable,
 * which is disposed when the wait dialog is dismissed or the activity is destroyed.
 * requestPermission stores a listener that onRequestPermissionsResult later calls.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.base.ActivityStack;
import com.garrilix.location.R;
import com.garrilix.utils.StatusBarUtil;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ToolUtil;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    /**
     * May be null. The wait dialog's dismiss listener disposes it and sets it back to null, so a
     * later addSubscription starts a fresh composite instead of adding to a disposed one, which
     * would dispose the new item at once.
     */
    protected io.reactivex.disposables.CompositeDisposable mCompositeSubscription;
    public P mPresenter;
    public M mModel;
    /**
     * Each requestPermission call replaces this, so only the latest caller receives the next
     * result.
     */
    protected PermissionListener onRequestPermissionListener;
    /**
     * Reused for every request and cleared at its start; it holds only the permissions not yet
     * granted.
     */
    private List<String> mPermissionList;
    private Toolbar toolbar;
    private TextView titleTv;
    private View toolbarLine;
    private WaitDialog dialog;
    /**
     * Read only inside initToolbar, which onCreate calls once, so it must be changed before
     * super.onCreate, or initToolbar called again.
     */
    private boolean isShowBackBtn = true;


    protected abstract int setLayoutId();

    protected abstract void initView();


    /**
     * 设置状态栏透明
     */
    private void applyTranslucentStatusBar(Activity mActivity) {


        // 5.0以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mActivity, android.R.color.transparent));

        }

    }

    protected abstract String setTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        setContentView(setLayoutId());

        // Any of these ids may be missing from the layout; the view is then null, and each toolbar
        // helper checks for that.
        toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.titleText);
        toolbarLine = findViewById(R.id.toolbarLine);

        // Created before initView so a subclass can request permissions from there.
        mPermissionList = new ArrayList<>();
        mPresenter = createPresenter();
        mModel = createModel();

        // Both factories return null unless overridden; attaching needs a presenter and a BaseView
        // activity, while the model passed may still be null.
        if (this instanceof BaseView && mPresenter != null) {
            mPresenter.attach(this, mModel);
        }

        // Runs before initView, so the setTitle() override must not depend on views that initView
        // sets up.
        initToolbar();
        //设置沉浸式状态栏
        StatusBarUtil.setImmersive(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // Only when the dark status-bar theme cannot be applied is a fixed background colour set.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //设置状态栏背景颜色
            StatusBarUtil.setStatusBarColor(this, 285212672);
        }

        initView();
        setTitle();

        // Registered last; finish pops it from the same stack before closing.
        ActivityStack.getInstance().pushActivity(BaseMvpActivity.this);
    }


    /**
     * Returning null skips both attach in onCreate and detach in onDestroy.
     */
    protected P createPresenter() {
        return null;
    }

    protected M createModel() {
        return null;
    }

    @Override
    public void finish() {
        //结束该页面
        ActivityStack.getInstance().popActivity(this);

        super.finish();
    }

    protected void initToolbar() {
        if (toolbar != null) {
            if (titleTv != null) {
                // Blanks the built-in title so the text appears only in the custom TextView.
                toolbar.setTitle("");

                titleTv.setText(setTitle());
            }
            // getSupportActionBar returns this toolbar only after it is installed here.
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.nav_icon_back));
                getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackBtn);
            }

            // The back arrow goes through onFinishActivity, so ActivityStack closes the screen.
            toolbar.setNavigationOnClickListener(view -> onFinishActivity());
        }

    }

    protected Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * 结束当前Activity时，调用onFinishActivity方法
     */
    public void onFinishActivity() {
        ActivityStack.getInstance().finishActivity(this);
    }


    /**
     * The composite is created lazily on the first subscription and disposed in onDestroy, or when
     * the wait dialog is dismissed.
     */
    public void addSubscription(io.reactivex.disposables.Disposable disposable) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeSubscription.add(disposable);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        // A wait dialog still showing goes with the screen.
        hideWaitDialog();

        if (mPresenter != null) {
            mPresenter.detach();
        }

        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed())
            mCompositeSubscription.dispose();

        // Subclasses may register with EventBus; the check avoids unregistering an activity that
        // never registered.
        if (EventBus.getDefault().isRegistered(BaseMvpActivity.this)) {
            EventBus.getDefault().unregister(BaseMvpActivity.this);
        }

        super.onDestroy();
    }

    /**
     * Passing false does nothing; nothing here undoes an earlier translucent call.
     */
    protected void setTranslucentStatusBar(boolean translucent) {
        if (translucent) {
            applyTranslucentStatusBar(this);
        }
    }

    /**
     * 请求权限方法
     *
     * @param requestCode   请求权限标识
     * @param permissions   权限列表
     * @param requestPermissionListener    请求权限回调
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionListener requestPermissionListener) {

        this.onRequestPermissionListener = requestPermissionListener;

        // Below API 23 runtime permissions do not exist, so success is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mPermissionList.clear();
            //逐个判断你要的权限是否已经通过
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permission);//添加还未授予的权限
                }
            }

            //申请权限
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // The whole requested array is passed on, not only the missing entries; the answer
                // comes back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);


            } else {
                // Everything is already granted, so success fires synchronously and no system
                // prompt appears.
                requestPermissionListener.onPermissionSuccess(requestCode);
            }

        } else {
            requestPermissionListener.onPermissionSuccess(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (onRequestPermissionListener != null) {
            // An empty result, such as an interrupted request, fires neither callback. Otherwise
            // success needs every entry granted; one denial is a failure.
            if (grantResults.length != 0) {
                // Example: grantResults {GRANTED, DENIED} leaves granted false after the loop, so
                // onPermissionFailure runs.
                boolean granted = true;
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    onRequestPermissionListener.onPermissionSuccess(requestCode);
                } else {
                    onRequestPermissionListener.onPermissionFailure(requestCode);
                }
            }
        }
    }

    public void showWaitDialogs(boolean isCancel) {
        // A null message keeps whatever text the dialog already shows.
        showWaitDialogs(null, isCancel);
    }

    public void showWaitDialogs(String message, boolean isCancel) {

        // A dialog cannot be shown on a window that is closing or gone.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // With no network the user gets a toast and no dialog.
        if (!ToolUtil.isNetworkAvailable(this)) {
            ToastUtils.show("请检查您的网络连接");
            return;
        }

        // The dialog is built once and reused until hideWaitDialog clears it, so isCancel only
        // counts on the call that creates it.
        if (dialog == null) {
            dialog = new WaitDialog(this, message);
            dialog.setCanceledOnTouchOutside(isCancel);
            // Any dismissal, including a touch outside when allowed, disposes every pending
            // subscription and drops the composite.
            dialog.setOnDismissListener(dialog1 -> {
                if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed()) {
                    mCompositeSubscription.dispose();
                    mCompositeSubscription = null;
                }
            });
        }

        if (message != null) {
            dialog.setMessage(message);
        }

        if (!isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    public void hideWaitDialog() {
        if (dialog != null) {
            // Cancelling fires the dismiss listener; clearing the field makes the next show build
            // a new dialog.
            dialog.cancel();
            dialog = null;
        }

    }

    public void setDialogsIsCancel(boolean isCancel) {
        if (dialog != null) {
            // This controls the back key; touch-outside cancelling was fixed when the dialog was
            // created.
            dialog.setCancelable(isCancel);
        }
    }

    protected void setShowBackBtn(boolean showBackBtn) {
        isShowBackBtn = showBackBtn;
    }


    public void setToolbarLineVisible(boolean isShow) {
        if (toolbarLine != null) {
            toolbarLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes to the custom title view when it exists, otherwise to the toolbar's own title;
     * without a toolbar nothing changes.
     */
    public void setTitle(String titleName) {
        if (toolbar != null) {
            if (titleTv != null) {
                titleTv.setText(titleName);
            } else {
                toolbar.setTitle(titleName);
            }

        }
    }
}
