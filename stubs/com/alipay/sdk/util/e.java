// Stand-in for the Alipay SDK's exception logger com.alipay.sdk.util.e, which the served
// alipaysdk-android 15.8.12 does not contain (its com.alipay.sdk.util holds only H5PayResultModel).
package com.alipay.sdk.util;

import android.util.Log;

public class e {
    public static void a(Throwable t) {
        Log.w("AlipaySDK", "exception", t);
    }
}
