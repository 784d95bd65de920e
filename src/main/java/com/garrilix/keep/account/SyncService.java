/*
 * Hosts the keep-alive sync adapter: onCreate builds it, onBind gives the sync framework its
 * binder, and each run of onPerformSync starts ForegroundService. The adapter uses the application
 * context, so it holds no reference to this service.
 */
package com.garrilix.keep.account;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.garrilix.keep.service.ForegroundService;
import com.garrilix.utils.LogUtil;

/**
 * Sync adapter of the keep-alive account: each periodic sync wakes the process and restarts the
 * foreground service.
 */
public class SyncService extends Service {
    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter {
        SyncAdapter(Context context) {
            // true is autoInitialize: when the framework asks the adapter to initialize, it marks
            // an account whose sync state is unknown as syncable.
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            LogUtil.logDebug("SyncService", "onPerformSync " + authority);
            // syncResult is never touched, so every run counts as a success; the only work is
            // starting the service, which must then call startForeground.
            ContextCompat.startForegroundService(getContext(), new Intent(getContext(), ForegroundService.class));
        }
    }
}
