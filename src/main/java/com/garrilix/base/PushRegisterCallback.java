/*
 * Push registration callback. On success it stores the device token in Hawk under
 * KEY_DEVICE_TOKEN, replacing any earlier token; on failure it only logs the code and message.
 */
package com.garrilix.base;

import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback
{
    final AppApplication app;
    PushRegisterCallback(AppApplication app)
    {
        this.app = app;
    }

        @Override
        public void onSuccess(String deviceToken)
        {
            LogUtil.logInfo("JlApplication", "注册成功：deviceToken：-------->  " + deviceToken);
            Hawk.put("KEY_DEVICE_TOKEN", deviceToken);
        }

        @Override
        public void onFailure(String code, String message) {
            LogUtil.logError("JlApplication", "注册失败：-------->  " + "s:" + code + ",s1:" + message);
        }
    }
