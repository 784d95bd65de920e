/*
 * Runs a splash screen that loads a splash ad through the ad SDK and leaves for the main page by
 * posting CloseHomeSplashEvent on the default EventBus. A delayed handler message, scheduled in
 * the constructor, forces that jump after 3600 ms unless isJumped is set, while the host starts
 * the ad request through checkPermissionAndLoad or startLoad with the same timeout. The host
 * forwards onResume and onPause, whose resumed flag decides whether a later resume also jumps, and
 * markFinished makes the next resume drop pending messages. enableClick is decided once, at
 * construction, from a random ad type and a stored click count.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.garrilix.base.ViewPageLifecycle;
import com.garrilix.mvp.view.CircleTimerView;
import com.garrilix.utils.FlagUtils;
import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SplashPresenter implements ViewPageLifecycle, WeakHandler.HandleMsgCallback {

    /**
     * Delivers its messages back to handleMsg; the only message this class sends is the timeout.
     */
    final WeakHandler handler;
    private final int timeoutMsgWhat = 1000;
    FrameLayout adContainer;
    CircleTimerView timerView;
    RelativeLayout splashContainer;
    private FragmentActivity activity;
    String TAG = "HomeSplashPresenter";
    private boolean isFinished, resumed = false;
    boolean isJumped;
    private final int timeoutMillis = 3600;

    public SplashPresenter(FragmentActivity activity, FrameLayout adContainer, RelativeLayout splashContainer, CircleTimerView timerView) {
        handler = new WeakHandler(this);
        this.activity = activity;
        this.splashContainer = splashContainer;
        this.timerView = timerView;
        this.adContainer = adContainer;
        // The timeout starts counting at construction, not when loading starts, so time spent in a
        // permission prompt counts against the 3600 ms.
        handler.sendEmptyMessageDelayed(timeoutMsgWhat, timeoutMillis);

        // When FlagUtils.check(1) fails, the stored splash click count is reset to 0 before it is
        // read below.
        if (!FlagUtils.check(1)) {
            Hawk.put("KEY_CLICK_TT_SPLASH", 0);
        }
        int splashClicks = Hawk.get("KEY_CLICK_TT_SPLASH", 0);

        // enableClick is true only when the random type is 2 and the stored count is below 1; with
        // one or more stored clicks it is false whatever the random draw.
        if (2 == randomAdType() && splashClicks < 1) {
            enableClick = true;
        } else {
            enableClick = false;
        }
        LogUtil.logError(TAG, "EnableClick = " + enableClick);
    }

    @Override
    public void handleMsg(Message msg) {
        // Only the timeout code jumps, and only while isJumped is false; any other message is
        // ignored.
        if (msg.what == timeoutMsgWhat && !isJumped) {
            LogUtil.logDebug(TAG, "广告已超时，跳到主页面");
            jumpToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onResume() {
        // After markFinished, this resume drops every pending message, the timeout included, so
        // the delayed jump can no longer fire.
        if (isFinished) {
            handler.removeCallbacksAndMessages(null);
        }
        // resumed is true here only if onResume already ran with no onPause since; onPause clears
        // it, so an ordinary pause and resume does not jump.
        if (resumed) {
            jumpToMainOnResume();
        }
        resumed = true;
    }

    private void jumpToMainOnResume() {
        if (resumed) {
            jumpToMain();
        } else {
            resumed = true;
        }
    }

    private TTAdNative adNative;
    boolean enableClick;

    private void loadTTSplashAd() {
        if (timerView != null) {
            timerView.setOnCountDownFinish(new CountDownFinishListener(this));
        }

        // A new ad loader is created from the activity on each call.
        adNative = TTAdInitializer.get().createAdNative(activity);

        //创建AdSlot对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The SDK load gets the same 3600 ms budget as the handler timeout, and SplashLoadListener
        // receives its result.
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this), timeoutMillis);
    }


    final void jumpToMain() {
        // Nothing is posted once the activity is missing, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        EventBus.getDefault().post(new CloseHomeSplashEvent());
    }

    final void onSplashError(String msg) {
    }

    public void startLoad() {
        loadTTSplashAd();
        LogUtil.logDebug(TAG, "loadTTSplashAd");
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    // 随机取广告类型，2 的概率为 20%
    private int randomAdType() {
        // Math.random() * 10 lies in [0, 10), so the cast yields an index from 0 to 9; 1.7 becomes
        // index 1 and returns type 2, while 5.3 becomes index 5 and returns type 1.
        int random = (int) (Math.random() * 10);
        int[] types = new int[]{2, 2, 1, 1, 1, 1, 1, 1, 1, 1};
        return types[random];

    }

    public void markFinished() {
        isFinished = true;
    }

    /**
     * Only write-external-storage is checked. If it is granted the ad loads at once; otherwise the
     * activity requests it with code 1000 and this method does not start the load.
     * Activity.requestPermissions needs API 23, which the target-API annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissionAndLoad() {
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() == 0) {
            startLoad();
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            activity.requestPermissions(permissions, 1000);
        }
    }
}
