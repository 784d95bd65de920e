/*
 * Creates the single keep-alive account and turns on automatic and periodic sync for it.
 * addAccount must run before autoSyncAccount, which only acts on accounts that already exist and
 * does nothing when there are none.
 */
package com.garrilix.keep.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.garrilix.location.R;

/**
 * Keep-alive through the sync framework: one app account whose sync adapter (SyncService) the
 * system runs periodically.
 */
public class AccountSyncHelper {
    /**
     * In seconds, as addPeriodicSync expects: 15 * 60 = 900, so a sync runs every fifteen minutes.
     */
    private static final long SYNC_PERIOD_SECONDS = 15 * 60;

    public static void addAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String type = context.getString(R.string.account_type);
        // The check keeps repeated calls from adding a second account; the account is named after
        // the app and has no password or extras.
        if (accountManager.getAccountsByType(type).length == 0) {
            accountManager.addAccountExplicitly(new Account(context.getString(R.string.app_name), type), null, null);
        }
    }

    public static void autoSyncAccount(Context context) {
        String authority = context.getString(R.string.sync_authority);
        for (Account account : AccountManager.get(context).getAccountsByType(context.getString(R.string.account_type))) {
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_PERIOD_SECONDS);
        }
    }
}
