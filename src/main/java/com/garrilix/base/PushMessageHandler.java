/*
 * Umeng message handler that wraps each custom push message in a PushMessageClickTask and posts it
 * to the application's main looper, so parsing and event posting run on the main thread.
 */
package com.garrilix.base;

import android.content.Context;
import android.os.Handler;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
    final AppApplication app;
   PushMessageHandler(AppApplication app){
        this.app = app;
    }
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage message) {
        new Handler(app.getMainLooper()).post(new PushMessageClickTask(this,message));
    }
}
