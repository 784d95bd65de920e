/*
 * Handles splash-ad events for the owner reached through SplashLoadListener. A click increments a
 * persisted counter in Hawk and stores today's date. A show reveals the ad container and, when
 * enabled, the countdown.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garrilix.utils.DateUtils;
import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener host;

    SplashAdInteractionListener(SplashLoadListener loadListener) {
        this.host = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The count survives restarts because it is read from and written back to Hawk. It starts
        // at 0 when no value is stored.
        int clickTimes = Hawk.get("KEY_CLICK_TT_SPLASH", 0);
        clickTimes = clickTimes + 1;
        Hawk.put("KEY_CLICK_TT_SPLASH", clickTimes);
        Hawk.put("KEY_CLICK_TT_SPLASH_DATE", DateUtils.today());
        LogUtil.logDebug(this.host.owner.TAG, "TT Ad 开屏广告点击 clickTimes = " + clickTimes);
    }

    @Override
    public void onAdShow(View view, int type) {
        // The container is made visible only once the ad has actually shown.
        if (this.host.owner.adContainer != null) {
            this.host.owner.adContainer.setVisibility(View.VISIBLE);
        }

        // The countdown appears only when enableClick is set and the view exists. It is given
        // length 6 and started once the ad shows.
        if (this.host.owner.enableClick && this.host.owner.timerView != null) {
            this.host.owner.timerView.setVisibility(View.VISIBLE);
            this.host.owner.timerView.setTimeLength(6);
            this.host.owner.timerView.start();
        }

        LogUtil.logDebug(this.host.owner.TAG, "TT Ad 开屏广告展示");
    }

    /**
     * Skip and timeout both end the splash through jumpToMain.
     */
    @Override
    public void onAdSkip() {
        LogUtil.logDebug(this.host.owner.TAG, "TT Ad 开屏广告跳过");
        this.host.owner.jumpToMain();
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.logDebug(this.host.owner.TAG, "TT Ad 开屏广告倒计时结束");
        this.host.owner.jumpToMain();
    }
}
