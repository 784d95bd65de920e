/*
 * Handles the splash-ad load result for SplashPresenter. Every callback marks the presenter as
 * jumped. Error and timeout go straight to the main page. A loaded ad cancels pending handler
 * work, shows the splash container, puts the ad's view into the ad container and attaches an
 * interaction listener.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import com.garrilix.utils.LogUtil;

//穿山甲需要：开屏广告加载到展示和监听回调
class SplashLoadListener implements TTAdNative.SplashAdListener {

    final SplashPresenter owner;

    SplashLoadListener(SplashPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    @MainThread
    public void onError(int code, String message) {
        LogUtil.logDebug(owner.TAG, "TT Ad error " + message);
        owner.isJumped = true;
        // The presenter is told about the error before the jump to the main page.
        owner.onSplashError(message);
        owner.jumpToMain();
    }

    @Override
    @MainThread
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtil.logDebug(owner.TAG, "TT Ad 开屏广告请求成功");
        owner.isJumped = true;
        // Passing a null token removes every pending callback and message on this handler.
        owner.handler.removeCallbacksAndMessages(null);
        // With the timeout dropped above, a null ad has to leave for the main page itself.
        if (ad == null) {
            owner.jumpToMain();
            return;
        }
        if (owner.splashContainer != null) {
            owner.splashContainer.setVisibility(View.VISIBLE);
        }
        //获取SplashView
        View view = ad.getSplashView();
        // Clearing the container first leaves only the ad view in it, even if a load is delivered
        // again.
        owner.adContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        owner.adContainer.addView(view);
        //设置不开启开屏广告倒计时功能
        if (owner.enableClick) {
            ad.setNotAllowSdkCountdown();
        }
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new SplashAdInteractionListener(this));
    }

    @Override
    @MainThread
    public void onTimeout() {
        owner.isJumped = true;
        LogUtil.logDebug(owner.TAG, "TT Ad 开屏广告加载超时");
        owner.jumpToMain();
    }
}
