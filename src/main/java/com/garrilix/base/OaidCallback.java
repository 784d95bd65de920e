/*
 * Receives the OAID from OaidHelper, logs it and stores it in the static AppApplication.extraInfo.
 */
package com.garrilix.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import unnamed.OaidHelper;

/**
 * 描    述：OAID回调
 */

class OaidCallback implements OaidHelper.Callback {

     final AppApplication application;

    OaidCallback(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onOaidGet(@NonNull String oaid) {
        Log.e("JlApplication", "OAID : " + oaid);
        // An empty result is stored as an empty string, so extraInfo is overwritten on every
        // callback.
        if (!TextUtils.isEmpty(oaid)) {
            AppApplication.extraInfo = oaid;
        } else {
            AppApplication.extraInfo = "";
        }

    }
}
