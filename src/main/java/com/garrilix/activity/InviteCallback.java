/*
 * Routes the result of the invite share-info request back to the activity: returned data opens the
 * share dialog, an error shows a retry toast, and the subscription joins the activity's
 * disposables.
 */
package com.garrilix.activity;

import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;

class InviteCallback implements ApiCallback<ShareBean> {
    final WebViewActivity activity;

    InviteCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShareBean data) {
        activity.showShareDialog(data);

    }

    @Override
    public void onError(HttpErrorException e) {
        activity.showToast("分享失败，请重试！");

    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        activity.addDisposable(d);
    }
}
