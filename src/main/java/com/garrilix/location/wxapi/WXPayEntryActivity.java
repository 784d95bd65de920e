/*
 * The WeChat SDK opens this screen with a payment result. onCreate and onNewIntent hand the intent
 * to the API, which calls onResp; onResp posts a PayEvent on the default EventBus and closes the
 * screen. Any intent the API does not handle closes the screen at once.
 */
package com.garrilix.location.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.base.AppApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayEvent;

/**
 * WeChat returns here after a payment; the result goes to PayManager as a PayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no config is loaded or its app id is empty, the API is built with the fixed id
        // string instead.
        String appId = AppApplication.appConfig == null ? null : AppApplication.appConfig.getAppid();
        mWxApi = WXAPIFactory.createWXAPI(this, TextUtils.isEmpty(appId) ? "YOUR_WECHAT_APP_ID" : appId);
        if (!mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The result codes map as follows: errCode 0 becomes 0 (paid), a user cancel becomes
            // 2, and any other error becomes 1.
            EventBus.getDefault().post(new PayEvent(resp.errCode == 0 ? 0 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 1));
        }
        finish();
    }
}
