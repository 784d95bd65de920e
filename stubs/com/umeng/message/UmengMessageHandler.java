// Stand-in for the Umeng push SDK's message handler base (com.umeng.message.UmengMessageHandler).
// Custom (pass-through) messages are the app's to handle; the base does nothing with them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
