/*
 * Sets up process-wide services when the app starts: the Hawk store, Umeng analytics and push with
 * a channel taken from Walle info, activity lifecycle tracking, detection of the main process, a
 * per-process WebView data directory, the ad SDK, OAID lookup, a delayed init task, location and
 * the crash screen. It also holds static app state other code reads: context, instance, config,
 * channel, and the splash timestamps that shouldShowSplash compares. getResources pins the font
 * scale to 1.
 */
package com.garrilix.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.bun.miitmdid.core.JLibrary;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.mvp.view.activity.HomeActivity;
import com.garrilix.utils.ChannelManager;
import com.garrilix.utils.LogUtil;
import com.meituan.android.walle.ChannelInfo;
import com.orhanobut.hawk.Hawk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import unnamed.OaidHelper;
import unnamed.DelayUtils;
import unnamed.MapLocationHelper;
import unnamed.TTAdInitializer;

public class AppApplication extends Application {
	private static Context appContext;
	/**是否为测试阶段*/
	private static boolean isDebug = true;
	
	private static AppApplication instance;
	public static AppConfigBean appConfig = new AppConfigBean();

	public static boolean hideWelcome;

	public static String extraInfo = "";
	public static String channel;

	/**
	 * Timestamps compared in milliseconds by shouldShowSplash; a lastSplashTime of 0 means no
	 * earlier splash time has been recorded.
	 */
	static long lastSplashTime;
	static long currentSplashTime;

	int startedActivityCount;

    private boolean isMainProcess;
    public final String logTag = "JlApplication";

	/**
	 * Returns true only when more than 5000 ms separate the two timestamps. For example, last
	 * 10000 and current 17000 give 7000, so true; a first call, with last 0, gives false. Every
	 * call moves lastSplashTime up to currentSplashTime.
	 */
	public static boolean shouldShowSplash() {
		//每次启动计算时间间隔
		{
			long diffTime = currentSplashTime - lastSplashTime;
			// With no earlier time, the gap is forced to 0 so the first launch never counts as a
			// long absence.
			diffTime = (lastSplashTime == 0 ? 0 : diffTime);
			if (hideWelcome) {
				LogUtil.logDebug("JlApplication","mHideWelcome = true");
				// hideWelcome is a one-shot flag: it suppresses a single splash and is then
				// cleared.
				hideWelcome = false;
				lastSplashTime = currentSplashTime;
				return false;
			}
			lastSplashTime = currentSplashTime;
			LogUtil.logDebug("JlApplication","showSplash time = " + diffTime);
			return diffTime > 1000 * 5;
		}
	}
	private void initMapLocation(){
        // Location is started only in the main process, so other app processes don't start their
        // own location requests.
        if(isMainProcess) {
            long startTime = System.currentTimeMillis();
            new MapLocationHelper(instance, null).startLocation();
            Log.e(logTag, "MapLocationHelper init spend =" + (System.currentTimeMillis() - startTime));
        }
    }
    private void initBugReport(){
        Log.i(logTag, "initBugReport isDebug = "+isDebug);
        if(isDebug) {
            CaocConfig.Builder.create()
                    .backgroundMode(0)
                    .enabled(true)
                    .showRestartButton(true)
                    .logErrorOnRestart(true)
                    .showErrorDetails(true)
                    .trackActivities(true)
                    .minTimeBetweenCrashesMs(2000)
                    .errorDrawable(R.drawable.customactivityoncrash_error_image)
                    .restartActivity(HomeActivity.class)
                    .errorActivity(DefaultErrorActivity.class)
                    .eventListener((CustomActivityOnCrash.EventListener) null)
                    .apply();
        }
    }

    private void initHawk(){
        Hawk.init(appContext).build();
    }

    private void initOaid(){
        // OAID is requested only in the main process and only on Android P or newer; on older
        // versions this step does nothing.
        if (isMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            new OaidHelper(oaidCallback).init(appContext);
        }
    }
    /**
     * A process counts as main only if its pid is ours and its name equals the package name
     * exactly. Secondary processes, named with the package as a prefix, stay false. Any exception
     * also leaves it false.
     */
    private void initProcessInfo(){
        long timeStart = System.currentTimeMillis();
        //判断当前app是否是主进程
        try {
            isMainProcess = false;
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : mActivityManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid && processInfo.processName.startsWith(packageName)) {
                    if (packageName.equals(processInfo.processName)) {
                        isMainProcess = true;
                        // Returning here skips the timing log below, so that log appears only for
                        // non-main processes or after an exception.
                        return;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e(logTag, "initProcessInfo init spend =" +  (System.currentTimeMillis() - timeStart));
    }
    private void initTTAd(){
        long timeStart = System.currentTimeMillis();
        TTAdInitializer.init(this);
        Log.e(logTag, "TTAd init spend =" +  (System.currentTimeMillis() - timeStart));
    }
    private void initUmeng(){
        ChannelManager cm = ChannelManager.getInstance();
        ChannelInfo channelInfo = cm.getWalleInfo(appContext.getApplicationContext());
        // Falls back to channel "1000" when the Walle info is missing or has an empty channel; the
        // result is stored in the static channel field.
        if(null != channelInfo && !TextUtils.isEmpty(channelInfo.getChannel())){
            channel = channelInfo.getChannel();
        }else{
            channel = "1000";
        }
        Log.e(logTag,"ChannelInfo channel = "+channel);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new PushRegisterCallback(this));
        //通知栏显示
        mPushAgent.setNotificaitonOnForeground(true);
        //设置自定义接口
        mPushAgent.setMessageHandler(new PushMessageHandler(this));
    }

    /**
     * Built in a field initializer, so it exists before onCreate reaches initOaid.
     */
    private OaidHelper.Callback oaidCallback = new OaidCallback(this);

    private void initWebViewDataDir(){
        //Android P及以上，非主进程使用独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            String packageName = getPackageName();
            // From Android P on, WebView can't share one data directory across processes, so each
            // process other than the one named after the package gets a suffix equal to its own
            // process name.
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initDelayedTask(){
        if(isMainProcess) {
            // AppInitTask runs 3000 ms after startup, and only in the main process.
            DelayUtils.postDelayed(new AppInitTask(this), 3000L);
        }
    }

    private void registerActivityCallbacks() {
        long timeStart = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        Log.e(logTag, "registerActivity init spend =" +  (System.currentTimeMillis() - timeStart));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, using the base context that was just attached.
        JLibrary.InitEntry(base);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        float fontScale = configuration.fontScale;
        if (fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Order matters: initProcessInfo must come before initOaid, initDelayedTask and
     * initMapLocation, which read isMainProcess. initHawk must come before initUmeng, whose push
     * callback writes to Hawk. initUmeng and initWebViewDataDir run in every process.
     */
    @Override
    public void onCreate() {
	    super.onCreate();
	    appContext = this;
	    instance = this;
	    isDebug = false;
        initHawk();
	    initUmeng();
        registerActivityCallbacks();
        initProcessInfo();
        initWebViewDataDir();
        initTTAd();
        initOaid();
        initDelayedTask();
        initMapLocation();
        initBugReport();
    }

    public static boolean isDebugMode(){return isDebug;}
    public static AppApplication getInstance(){
		return instance;
	}
	public static Context getAppContext(){
		return appContext;
	}

    /**
     * Finds the running process whose pid matches ours and returns its name. It returns null when
     * the context or ActivityManager is null, or when no process matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null)
            return null;

        for(ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()){
            if( process.pid==android.os.Process.myPid()){
                return process.processName;
            }
        }
        return null;
    }
}
