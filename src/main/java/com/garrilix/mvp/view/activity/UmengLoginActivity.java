/*
 * A one-click login screen: initView requests the token and onTokenSuccess logs in with it. Any
 * failure, whether no token, a failed login or the other-login button, ends in openSmsLogin. mFid
 * from the launching intent goes to both the login request and the SMS screen.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;

import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.reactivex.disposables.Disposable;
import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.BasePresenter;

/**
 * One-click login: asks the carrier (Umeng verify) for a token of this phone's number and logs in
 * with it (Users/umengLogin). Without a token, or on "other number", the SMS login opens.
 */
public class UmengLoginActivity extends BaseMvpActivity<BasePresenter, ApiServiceImpl> implements UMTokenResultListener {
    private static final String AUTH_SECRET = "UMENG_VERIFY_SECRET";
    private UMVerifyHelper mVerifyHelper;
    private String mFid;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_umeng_login;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected void initView() {
        // May be null; login sends it as an empty string, and openSmsLogin forwards it unchanged.
        mFid = getIntent().getStringExtra("KEY_FID");
        findViewById(R.id.otherLoginBtn).setOnClickListener(v -> openSmsLogin());
        mVerifyHelper = UMVerifyHelper.getInstance(this, this);
        // The SDK info is set before the token request, which waits up to 5000 ms.
        mVerifyHelper.setAuthSDKInfo(AUTH_SECRET);
        mVerifyHelper.getLoginToken(this, 5000);
    }

    @Override
    public void onTokenSuccess(String ret) {
        // A null parse result or any other code leaves the screen waiting for a later callback.
        UMTokenRet tokenRet = UMTokenRet.fromJson(ret);
        // 600000: the token was issued; other codes report the progress of the login page.
        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
            mVerifyHelper.quitLoginPage();
            login(tokenRet.getToken());
        }
    }

    @Override
    public void onTokenFailed(String ret) {
        // The carrier page is closed first, as on success, before switching to SMS login.
        mVerifyHelper.quitLoginPage();
        openSmsLogin();
    }

    private void login(String token) {
        showWaitDialogs("正在登录...", false);
        // The device token comes from Hawk and defaults to an empty string when none has been
        // stored.
        mModel.umengLogin(token, mFid == null ? "" : mFid, Hawk.get("KEY_DEVICE_TOKEN", ""))
                .subscribe(new HttpSubscriber<UserInfo>(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        hideWaitDialog();
                        // The uid is saved before HomeActivity starts, and startApp true is passed
                        // to it.
                        UidManager.getInstance().saveUid(userInfo.getUid());
                        startActivity(new Intent(UmengLoginActivity.this, HomeActivity.class).putExtra("startApp", true));
                        onFinishActivity();
                    }

                    @Override
                    public void onError(HttpErrorException e) {
                        hideWaitDialog();
                        ToastUtils.show(e.getMessage());
                        // After the error is shown, SMS login is the fallback.
                        openSmsLogin();
                    }
                }));
    }

    private void openSmsLogin() {
        // The button and a late token failure may both come here; the screen leaves once.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, LoginActivity.class).putExtra("KEY_FID", mFid));
        onFinishActivity();
    }
}
