/*
 * A single shared instance whose report methods write to the info log: the event id alone, or with
 * reportEventWithType the id and type joined by " : ". The context is not used.
 */
package com.garrilix.utils;

import android.content.Context;

/**
 * 统计事件上报；没有统计SDK，事件写入日志
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void reportEvent(Context context, String eventId) {
        LogUtil.logInfo(TAG, eventId);
    }

    public void reportEventWithType(Context context, String eventId, String type) {
        LogUtil.logInfo(TAG, eventId + " : " + type);
    }
}
