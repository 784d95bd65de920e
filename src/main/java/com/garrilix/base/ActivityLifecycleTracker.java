/*
 * Tracks whether the app is in the foreground by counting started activities on the shared
 * AppApplication.startedActivityCount. On each foreground or background switch it flips
 * MapLocationHelper.isHighFrequencyMode and stores a timestamp. Only the start and stop callbacks
 * do any work.
 */
package com.garrilix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garrilix.utils.LogUtil;

import unnamed.MapLocationHelper;

/**
 * startedActivityCount counts started, not-yet-stopped activities. Start and stop calls come in pairs, so 0
 * means the app is in the background.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
     final AppApplication application;

    ActivityLifecycleTracker(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        application.startedActivityCount++;
        // Only the step from 0 to 1 counts as coming to the foreground. Android starts the next
        // activity before it stops the previous one, so moving between two activities never lets
        // the count reach 0.
        if (application.startedActivityCount == 1) {
            MapLocationHelper.isHighFrequencyMode = false;
            AppApplication.currentSplashTime = System.currentTimeMillis();
            LogUtil.logDebug("JlApplication", " 从后台到前台  ");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.startedActivityCount--;
        // A count of 0 means no activity is started: high-frequency mode is switched on, and
        // lastSplashTime records when the app went to the background.
        if (application.startedActivityCount == 0) {
            MapLocationHelper.isHighFrequencyMode = true;
            AppApplication.lastSplashTime = System.currentTimeMillis();
            LogUtil.logDebug("JlApplication", " 前台回到了后台 ");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
