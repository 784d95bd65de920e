/*
 * Login screen for a phone number and SMS code, wired to LoginPresenter and ApiServiceImpl through
 * BaseMvpActivity, with LoginContract.View receiving the presenter's callbacks. A tap on the code
 * label asks the presenter for a code only when no countdown is running. getCaptchaSuccess then
 * starts a countdown that re-posts itself once a second through DelayUtils and restores the label
 * at the end. The login button passes the trimmed number and code to the presenter, and
 * showLoginSuccess opens HomeActivity and closes this screen. Two clickable spans in the agreement
 * text open the user agreement and the privacy policy in WebViewActivity, using config URLs with
 * built-in fallbacks.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.activity.WebViewActivity;
import com.garrilix.base.ActivityStack;
import com.garrilix.base.AppApplication;
import com.garrilix.location.R;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.StatusBarUtil;
import com.garrilix.utils.ToastUtils;

import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.DelayUtils;
import unnamed.LoginContract;
import unnamed.LoginPresenter;
import unnamed.NamedRunnable;

public class LoginActivity extends BaseMvpActivity<LoginPresenter, ApiServiceImpl> implements LoginContract.View, View.OnClickListener {

    private EditText mInputNumberEt;
    private EditText mInputCodeEt;
    private TextView mGetCaptchaTv;
    private String TAG = "JLLoginActivity";
    /**
     * Below 0 means a new code may be requested. 0 or more means a countdown is running.
     */
    private int countDownTime = -1;

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    public void getCaptchaSuccess() {
        showMsg("获取验证码成功！");
        //重置状态，方便计时器使用
        countDownTime = 60;
        // The label turns grey and shows 60 at once. countDownTime is then 59 when showCountDown
        // schedules its first tick.
        mGetCaptchaTv.setTextColor(getResources().getColor(R.color.textColor99));
        mGetCaptchaTv.setText("重新获取" + countDownTime + "s");
        countDownTime--;
        showCountDown();
    }

    private void privacy() {
        String url;
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // built-in privacy page.
        if (TextUtils.isEmpty(AppApplication.appConfig.getConceal_url())) {
            url = "https://app.example/xieyi/privacy.html";
        } else {
            url = AppApplication.appConfig.getConceal_url();
        }
        // The URL, the title and showHead set to true are passed as extras under the keys Url,
        // Title and showHead.
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("Url", url);
        extras.putString("Title", "隐私政策");
        extras.putBoolean("showHead", true);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Each tick shows the current value, decrements it and calls this method again. Starting from
     * 59, the labels 59 down to 1 appear one second apart. The tick that shows 0 drops the value
     * to -1, and the recursive call resets the label in the same run, so 0 never stays on screen
     * and the whole cycle lasts about 60 seconds.
     */
    private void showCountDown() {
        //倒计时60秒后可再次获取
        if (countDownTime >= 0) {
            // Scheduled with a 1000 ms delay; the runnable reads countDownTime when it runs, not
            // when it is posted.
            DelayUtils.postDelayed(new NamedRunnable() {
                @Override
                public void run() {
                    mGetCaptchaTv.setText("重新获取" + countDownTime + "s");
                    --countDownTime;
                    showCountDown();
                }
            }, 1000);
        } else {
            // Reached with a negative value, which is also the state onClick checks before it
            // allows a new request.
            mGetCaptchaTv.setTextColor(getResources().getColor(R.color.blueTrans));
            mGetCaptchaTv.setText("获取验证码");
        }
    }

    private void startHomeActivity() {
        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
        // The startApp extra is set to true as on the splash route, and onFinishActivity from the
        // base class then closes this screen.
        intent.putExtra("startApp", true);
        startActivity(intent);
        onFinishActivity();
    }

    private void userAgreement() {
        String url;
        // Same fallback rule as privacy(), applied to the agreement URL; only the URL source and
        // the title differ.
        if (TextUtils.isEmpty(AppApplication.appConfig.getProtocol_url())) {
            url = "https://app.example/xieyi/user.html";
        } else {
            url = AppApplication.appConfig.getProtocol_url();
        }
        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
        Bundle extras = new Bundle();
        extras.putString("Url", url);
        extras.putString("Title", "用户协议");
        extras.putBoolean("showHead", true);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void hideDialog() {
        hideWaitDialog();
    }

    @Override
    protected void initView() {
        setShowBackBtn(false);
        setToolbarLineVisible(false);
        StatusBarUtil.setLightStatusBar(this, false);
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(R.mipmap.nav_icon_white);
            // The navigation icon closes every activity in ActivityStack instead of going back one
            // screen.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityStack.getInstance().finishAll();
                }
            });
        }
        mInputNumberEt = findViewById(R.id.inputNumberEt);
        mGetCaptchaTv = findViewById(R.id.getCaptchaTv);
        mInputCodeEt = findViewById(R.id.inputCodeEt);
        Button loginButton = findViewById(R.id.loginButton);
        TextView protocolTv = findViewById(R.id.protocolTv);

        mGetCaptchaTv.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        String login = "登录即同意《用户协议》和《隐私政策》";
        spanableInfo.append(login);
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                userAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Link colour is set here and the underline removed; both spans use the same
                // style.
                ds.setColor(Color.parseColor("#1C8AFA"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                privacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#1C8AFA"));
                ds.setUnderlineText(false);
            }
        };
        // The offsets index into the login string: 5–11 covers 《用户协议》 and 12–18 covers 《隐私政策》,
        // with end exclusive. These offsets must change if the text changes.
        spanableInfo.setSpan(userAgreementSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(privacySpan, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(spanableInfo);
        // A transparent highlight hides the coloured background a pressed link would otherwise
        // get.
        protocolTv.setHighlightColor(Color.TRANSPARENT);
        mPresenter.init(getIntent(), null);
        // Reports one count_into_sm_login event each time the view is set up.
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_sm_login");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, every activity in ActivityStack is finished too, so back
        // leaves the app rather than returning to an earlier screen.
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                if (mPresenter != null) {
                    // Both fields are trimmed before they are handed on; this code does no checks
                    // on their content.
                    mPresenter.login(mInputNumberEt.getText().toString().trim(), mInputCodeEt.getText().toString().trim());
                }
                break;
            case R.id.getCaptchaTv:
                // Taps are ignored while a countdown is running, including its last tick at 0.
                if (mPresenter != null && countDownTime < 0) {
                    mPresenter.requestSmsCode(mInputNumberEt.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void showDialog(String message) {
        showWaitDialogs(message, true);
    }

    @Override
    public void showLoginSuccess() {
        // Skips the toast and the navigation once the activity is finishing or destroyed, so a
        // callback that arrives late does nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showMsg("登录成功！");
        startHomeActivity();
    }

    @Override
    public void showMsg(String msg) {
        // Same guard as showLoginSuccess, so messages from late callbacks are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ToastUtils.show(msg);
    }
}
