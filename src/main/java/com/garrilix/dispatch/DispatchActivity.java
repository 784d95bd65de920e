/*
 * Short-lived activity that reads a dispatch type and data from its launching intent, performs one
 * action for that type, then finishes with a fade. The action is either opening AboutActivity or
 * copying an account name and launching an external app. start() builds the intent this activity
 * expects. onCreate finishes at once for throttled launches and for intents lacking the dispatch
 * action or a type. Types other than ABOUT and JUMP_TO_MP only finish.
 */
package com.garrilix.dispatch;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.garrilix.location.R;
import com.garrilix.mvp.view.activity.AboutActivity;
import com.garrilix.utils.ClickThrottle;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;

/**
 * 消息跳转页面
 */
public class DispatchActivity extends FragmentActivity {

    private String dispatchType;

    private String dispatchData;

    private int dispatchPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ClickThrottle refuses a rapid repeat launch, the activity closes without
        // dispatching.
        if (!ClickThrottle.enableClick()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        // Only intents shaped the way start() builds them pass: the action must equal
        // ACTION_DISPATCH and extras must exist.
        if (intent == null || intent.getAction() == null || !intent.getAction().equals(DispatchConstants.ACTION_DISPATCH)
                || intent.getExtras() == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (!extras.containsKey(DispatchConstants.TYPE_EXTRA_KEY) || TextUtils.isEmpty(extras.getString(DispatchConstants.TYPE_EXTRA_KEY))) {
            finish();
            return;
        }
        dispatchType = extras.getString(DispatchConstants.TYPE_EXTRA_KEY);
        dispatchData = extras.getString(DispatchConstants.DATA_EXTRA_KEY);
        // getInt yields 0 when the position extra is absent, as it is for intents built by
        // start().
        dispatchPosition = extras.getInt(DispatchConstants.POSITION_EXTRA_KEY);
        dispatchByType(extras);

    }

    private void dispatchByType(Bundle bundle) {
        LogUtil.logInfo("JLSdk", "dispatchActivity mType = " + dispatchType + " mData = " +
                dispatchData + " mPosition = " + dispatchPosition);
        switch (dispatchType) {
            case DispatchConstants.ABOUT:
                //关于
                openAboutOrFinish(bundle);
                break;
            case DispatchConstants.JUMP_TO_MP:
                //复制公众号并跳转打开微信
                copyWeChatAndOpen(this, "" + dispatchData);
                break;
        }
        // finish runs after the switch for every type, so the activity doesn't stay on screen; the
        // fade replaces the default closing animation.
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private void openAboutOrFinish(Bundle bundle) {
        if (bundle == null) {
            finish();
            return;
        }
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }


    public static void start(Context context, String type, String data) {
        // Does nothing for a null context or an empty type, the same type check onCreate applies.
        if (context == null || TextUtils.isEmpty(type)) return;
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra(DispatchConstants.TYPE_EXTRA_KEY, type);
        intent.putExtra(DispatchConstants.DATA_EXTRA_KEY, data);
        intent.setAction(DispatchConstants.ACTION_DISPATCH);
        context.startActivity(intent);
    }

    private void copyWeChatAndOpen(Context context, String wechat) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("" + wechat);
            ToastUtils.showToast("公众号已复制成功，请到微信搜索关注");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets an explicit launcher component. If that app isn't installed, startActivity
            // throws ActivityNotFoundException, which is caught below to show an error toast; the
            // text has already been copied by then.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showErrorToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
