/*
 * Handles one custom push message on the main thread. It records a click with UTrack, parses
 * message.custom into a UMsgBean with Gson, and posts a UMessageEvent carrying the bean's status
 * on the default EventBus.
 */
package com.garrilix.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garrilix.mvp.data.bean.UMsgBean;
import com.garrilix.utils.LogUtil;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import unnamed.UMessageEvent;

class PushMessageClickTask implements Runnable {
    final PushMessageHandler handler;
    final UMessage message;

    PushMessageClickTask(PushMessageHandler handler, UMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        Map<String, String> extra = message.extra;
        // The click is tracked before parsing, so it is recorded even when the payload can't be
        // used.
        UTrack.getInstance(handler.app.getApplicationContext()).trackMsgClick(message);
        Gson gson = new Gson();
        UMsgBean uMsgBean = null;
        try {
            uMsgBean = gson.fromJson(message.custom, UMsgBean.class);
        } catch (JsonSyntaxException e) {
            LogUtil.logError("JlApplication", "uMsgBean not parsed: " + e.getMessage());
        }
        // An empty, missing or malformed payload posts no event.
        if (uMsgBean == null) {
            return;
        }
        final int status = uMsgBean.getStatus();
        LogUtil.logDebug("JlApplication", "uMsgBean status----->" + status);
        EventBus.getDefault().post(new UMessageEvent(status));
    }
}
