/*
 * Tells the user the outcome of a share with a toast: success and error each show a message, while
 * start and cancel do nothing.
 */
package com.garrilix.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final WebViewActivity activity;

    ShareResultListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        activity.showToast("分享成功");

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        activity.showToast("分享失败！");

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
